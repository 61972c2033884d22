package app.timing;

/** The timebase a recorder is set up with. */
public interface TimingConfig {}
