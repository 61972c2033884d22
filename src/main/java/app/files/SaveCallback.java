/*
 * Reports a save: the saved path on success, or a message and cause as strings.
 */
package app.files;

public interface SaveCallback {
  void onSaved(String path);

  void onError(String message, String cause);
}
