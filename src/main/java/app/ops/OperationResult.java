package app.ops;

/** The outcome an Operation finishes with. */
public interface OperationResult {}
