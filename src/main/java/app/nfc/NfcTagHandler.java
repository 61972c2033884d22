/*
 * Holds the handler's NfcFlutterApi reference, which reads as null before it is assigned.
 */
package app.nfc;

public class NfcTagHandler {
  /** Set once the engine is attached; unset until then. */
  public NfcFlutterApi flutterApi;
}
