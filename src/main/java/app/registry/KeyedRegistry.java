package app.registry;

/** A ResourceRegistry whose keys are EntryKeys (removed by id). */
public class KeyedRegistry extends ResourceRegistry {}
