package app.support;

/** The property type under which a field's tag is kept. */
public interface FieldTag {}
