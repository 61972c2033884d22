/*
 * Holds the messenger and channel suffix used to reach the Dart side.
 */
package app.nfc;

import app.codec.ChannelCodec;
import app.lazy.LazyValue;
import io.flutter.plugin.common.BinaryMessenger;

/** The Dart side of the NFC plugin, reached through the engine's messenger. */
public class NfcFlutterApi {
  /**
   * Static, so every instance shares one ChannelCodec, which is built on the first getValue.
   */
  public static final LazyValue codec = new LazyValue(ChannelCodec::new);
  public final BinaryMessenger binaryMessenger;
  public final String channelSuffix;

  public NfcFlutterApi(BinaryMessenger binaryMessenger, String channelSuffix) {
    this.binaryMessenger = binaryMessenger;
    this.channelSuffix = channelSuffix;
  }
}
