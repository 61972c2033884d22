package app.output;

import app.pipeline.PipelineStage;

/** Twin of PipelineStage (DispatchTask case 20). */
public class OutputStage extends PipelineStage {}
