// placeholder: replaced by the camera-executor work
package app.presence;

public class PresenceSource {}
