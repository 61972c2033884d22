/*
 * Adapts one target object to many callback interfaces: each override casts target to the type
 * that interface expects and forwards the call, and where one interface serves several targets the
 * integer kind picks the cast and the behaviour. State is held by the targets, not here, and
 * several branches lock the target's own lock object before changing its fields. attachCompleter
 * has the longest path: for kind 1 it stops the runtime, resets rotation state, releases every
 * camera in the repository and chains the shutdown completer behind a deinit future that a nested
 * adapter of kind 4 creates. onReply and onMessage carry replies and error triples for message
 * channels, while onImageAvailable and commitContent pass images and input-method content on to
 * their handlers. A target whose type does not match the kind fails at the cast.
 */
package camerax.adapter

import A2.CameraExecutors
import A2.CaptureNode
import A2.ContentInfoWrapper

import C.FutureFunction

import E2.Task

import F0.ContentReceiver

import H0.InputContentInfo

import I.CameraRuntime
import I.CaptureException
import I.CountingImageListener
import I.ImageProxy
import I.RotationState
import I.ScreenFlashListener
import I.SurfaceProvider
import I.SurfaceRequest
import I.f0_2

import N.CaptureRequest

import app.common.LiveDataObservable

import app.camera.impl.CameraHandle
import O.CameraRepository
import O.ImageReader
import O.OnImageAvailableListener
import O.TagBundle

import Q3.ErrorChannel
import Q3.SurfaceRequestCallback

import Y.SettableFuture
import Y.SurfaceOutput

import app.camera.executor.DispatchTask
import app.support.Logger
import app.support.PigeonErrors
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View

import com.google.common.util.concurrent.ListenableFuture

import dev.fluttercommunity.workmanager.BackgroundWorker

import f0.H_2

import io.flutter.view.TextureRegistry

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import l4.NewInstanceCall
import l4.StrongReferenceRemoval

import org.json.JSONException
import org.json.JSONObject

import s0.Resolver

import y2.CallbackToFuture
import y2.Results

/**
 * target is the object every callback forwards to; kind selects among the branches in onSuccess,
 * onImageAvailable, onFailure, onReply and attachCompleter, and any value not listed falls to that
 * method's else branch.
 */
class CallbackAdapter(val target: Any?, val kind: Int) :
  Resolver, OnImageAvailableListener, SurfaceProvider, E2.OnSuccessListener, E2.OnFailureListener,
  E2.OnCompleteListener, f0_2, T.AsyncFunction, q.ValueFunction, ScreenFlashListener, g4.MessageHandler,
  g4.ChannelReply {

  /**
   * Drops its first argument and reorders the rest, so (x, 4, repo) builds the same adapter as
   * (repo, 4).
   */
  constructor(ignored: Any?, kind: Int, target: Any?) : this(target, kind)

  override fun onSuccess(result: Any?) {
    when (kind) {
      // Kind 8 sends the result to a ValueListener; every other kind treats target as a
      // ValueCallback.
      8 -> (target as Q3.ValueListener).onValue(result)
      else -> (target as Q3.ValueCallback).onValue(result)
    }
  }

  override fun apply(input: Any?): ListenableFuture<*>? {
    // Delegates to the target function and casts its result to a ListenableFuture; a null result
    // passes through as null.
    return (target as FutureFunction).apply(input) as ListenableFuture<*>?
  }

  override fun onSurfaceRequested(request: SurfaceRequest) {
    val producer = target as TextureRegistry.SurfaceProducer
    producer.setCallback(SurfaceRequestCallback(request, 0))
    val resolution: Size = request.resolution
    // The producer is sized to the requested resolution before its surface is read, e.g. a
    // 1280x720 request sets width 1280 and height 720.
    producer.setSize(resolution.width, resolution.height)
    val surface: Surface = producer.surface
    // Each request gets its own new single-thread executor, shut down once the surface is released.
    val executor = Executors.newSingleThreadExecutor()
    request.provideSurface(surface, executor, Q3.SurfaceReleaser(surface, 0).andThen { executor.shutdown() })
  }

  override fun c(u: I.l_2) {
    (target as H_2).u = u
  }

  /**
   * The task is not inspected, so the target is closed on every completion.
   */
  override fun onComplete(task: Task) {
    (target as v3.Closeable).close()
  }

  override fun onScreenFlashApplied() {
    val wrapper = target as U.ScreenFlashWrapper
    // A null pendingListener is only logged. completePendingListener() still runs under the lock.
    synchronized(wrapper.lock) {
      if (wrapper.pendingListener == null) {
        Logger.warn("ScreenFlashWrapper", "apply: pendingListener is null!")
      }
      wrapper.completePendingListener()
    }
  }

  override fun onImageAvailable(reader: ImageReader) {
    when (kind) {
      2 -> {
        val listener = target as CountingImageListener
        // The counter is bumped under listener.lock before the reader is handed on.
        synchronized(listener.lock) {
          listener.imagesReady++
        }
        listener.onImageAvailable(reader)
      }
      else -> {
        val captureNode = target as CaptureNode
        try {
          // A null image and an IllegalStateException from this call both end in the same error
          // code 2 for the current request.
          val image: ImageProxy? = reader.acquireLatestImage()
          val builder = StringBuilder("OnImageAvailableListener: mCurrentRequest ID = ")
          // currentRequest is read here only for the log line; a null request is logged as "null".
          val request = captureNode.currentRequest as CaptureRequest?
          Logger.debug(
            "CaptureNode",
            builder.append(request?.id).append(", image.isNull = ").append(image == null).toString()
          )
          if (image != null) {
            captureNode.onImage(image)
          } else {
            val current = captureNode.currentRequest as CaptureRequest?
            if (current != null) {
              val requestId = current.id
              val error = CaptureException(2, "Failed to acquire latest image", null)
              captureNode.onError(N.CaptureError(requestId, error))
            }
          }
        } catch (e: IllegalStateException) {
          // Same report as the null-image case, but with the caught exception attached as the
          // cause.
          val current = captureNode.currentRequest as CaptureRequest?
          if (current != null) {
            val requestId = current.id
            val error = CaptureException(2, "Failed to acquire latest image", e)
            captureNode.onError(N.CaptureError(requestId, error))
          }
        }
      }
    }
  }

  /**
   * Packs input-method content into a payload and hands it to the target view's content receiver,
   * returning whether it was consumed.
   */
  fun commitContent(
    inputContentInfo: ContentInfoWrapper,
    flags: Int,
    opts: Bundle?
  ): Boolean {
    var extras: Bundle? = opts
    val view = target as View
    val sdkInt = Build.VERSION.SDK_INT
    // Flag 1 asks for a read URI permission grant
    if (sdkInt >= 25 && (flags and 1) != 0) {
      // If the permission request throws, false is returned before anything is sent to the view.
      try {
        (inputContentInfo.wrapped as InputContentInfo).requestPermission()
      } catch (e: Exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
        return false
      }
      val parcelable = (inputContentInfo.wrapped as InputContentInfo).unwrap() as Parcelable?
      extras =
        if (extras == null) {
          Bundle()
        } else {
          Bundle(extras)
        }
      // Only on API 25 and above with flag 1 set does the unwrapped content info go into extras.
      extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
    }
    val info = inputContentInfo.wrapped as InputContentInfo
    // The clip holds one item, the content URI, described by the content's description.
    val clip = ClipData(info.getDescription(), ClipData.Item(info.getContentUri()))
    // Source 2 marks content coming from an input method
    val builder: F0.ContentPayloadBuilder
    // API 31 and above use ContentInfoWrapper as the builder; older levels fill the compat
    // builder's clip and source fields directly.
    if (sdkInt >= 31) {
      builder = ContentInfoWrapper(clip, 2)
    } else {
      val compatBuilder = F0.CompatContentPayloadBuilder()
      builder = compatBuilder
      compatBuilder.clip = clip
      compatBuilder.source = 2
    }
    builder.setLinkUri(info.getLinkUri())
    builder.setExtras(extras)
    // Success is reported only when performReceiveContent returns null.
    return ContentReceiver.performReceiveContent(view, builder.build()) == null
  }

  /**
   * Both branches send the localized message, falling back to toString() when it is null.
   */
  override fun onFailure(e: Exception) {
    when (kind) {
      // Kind 9 goes through the holder's channel; every other kind treats target as an
      // ErrorCallback.
      9 -> {
        val channel: ErrorChannel = (target as Q3.ErrorChannelHolder).channel
        val localizedMessage = e.localizedMessage
        channel.onError(localizedMessage ?: e.toString())
      }
      else -> {
        val callback = target as F4.ErrorCallback
        val localizedMessage = e.localizedMessage
        callback.onError(localizedMessage ?: e.toString())
      }
    }
  }

  /**
   * Handles a removeStrongReference request: the first argument is the Long identifier, and the
   * reply is a list, [null] on success or a three-entry error list.
   */
  override fun onMessage(message: Any?, reply: N1.ReplyListener) {
    val registrar = target as l4.ProxyApiRegistrar
    val args = message as List<Any?>
    // This cast sits outside the try, so a first argument that is not a Long throws out of
    // onMessage instead of becoming an error reply.
    val identifier = args[0] as Long
    val wrapped: List<Any?> =
      try {
        registrar.api.store.removeStrongReference(identifier, l4.RegistrarHandle(registrar))
        listOf(null)
      } catch (exception: Throwable) {
        // l4.PigeonError passes its own three fields. Any other throwable sends its class name,
        // its toString, and its cause plus stack trace.
        if (exception is l4.PigeonError) {
          listOf(exception.code, exception.message, exception.details)
        } else {
          listOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
          )
        }
      }
    reply.onReply(wrapped)
  }

  /**
   * Kind 23 reads a JSON reply, kind 26 handles the strong-reference removal reply, and every
   * other kind handles the AspectRatioStrategy new-instance reply.
   */
  override fun onReply(reply: Any?) {
    when (kind) {
      23 -> {
        // Kind 23's target is another adapter, and that adapter's own target receives the result.
        val owner = target as CallbackAdapter
        // handled stays false for a null reply or for JSON whose "handled" value is missing or not
        // a boolean.
        var handled = false
        if (reply != null) {
          try {
            handled = (reply as JSONObject).getBoolean("handled")
          } catch (e: JSONException) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
          }
        }
        (owner.target as A3.KeyEventHandledListener).onKeyEventHandled(handled)
      }
      26 -> {
        val identifier = (target as StrongReferenceRemoval).identifier
        // A list with at least two entries is read as an error (code, message, optional details);
        // a non-list reply is treated as a channel failure, and shorter lists do nothing.
        if (reply is List<*>) {
          if (reply.size > 1) {
            val code = reply[0] as String
            val message = reply[1] as String
            // getOrNull lets a two-entry reply through with null details.
            val details = reply.getOrNull(2) as String?
            Results.failure(l4.PigeonError(code, message, details))
            Log.e(
              "PigeonProxyApiRegistrar",
              "Failed to remove Dart strong reference with identifier: $identifier"
            )
          }
        } else {
          Results.failure(
            l4.PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
              ""
            )
          )
          Log.e(
            "PigeonProxyApiRegistrar",
            "Failed to remove Dart strong reference with identifier: $identifier"
          )
        }
      }
      else -> {
        val instance = (target as NewInstanceCall).callback
        // Same reply layout as kind 26, but errors go to PigeonErrors together with the class name
        // and the instance callback.
        if (reply is List<*>) {
          if (reply.size > 1) {
            val code = reply[0] as String
            val message = reply[1] as String
            val details = reply.getOrNull(2) as String?
            PigeonErrors.success(l4.PigeonError(code, message, details), "AspectRatioStrategy", instance)
          }
        } else {
          PigeonErrors.failure(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_newInstance'.",
            "",
            "AspectRatioStrategy",
            instance
          )
        }
      }
    }
  }

  /**
   * Hands the completer to the target chosen by kind and returns a label string, or null for kind
   * 6.
   */
  override fun attachCompleter(completer: s0.Completer): Any? {
    return when (kind) {
      1 -> {
        val cameraX = target as CameraRuntime
        cameraX.stoppable.stop()
        // Rotation state is reset only when it reports initialized; under its lock the orientation
        // listener is disabled, listeners cleared and rotation set to -1.
        if (cameraX.rotationState.isInitialized) {
          val state = cameraX.rotationState.value as RotationState
          synchronized(state.lock) {
            state.orientationListener.disable()
            state.listeners.clear()
            state.rotation = -1
          }
        }
        val repository: CameraRepository = cameraX.repository
        // Release every camera still held by the repository before completing shutdown
        val future: ListenableFuture<*> =
          synchronized(repository.lock) {
            // With no cameras left, it reuses the pending deinit future if there is one, or else
            // returns T.Futures.immediateNull.
            if (repository.camerasById.isEmpty()) {
              repository.releaseFuture ?: T.Futures.immediateNull
            } else {
              var pending = repository.releaseFuture
              if (pending == null) {
                // The deinit future is created once and stored in repository.releaseFuture, so
                // overlapping shutdowns share it. Kind 4 below saves its completer into
                // repository.releaseCompleter.
                pending = CallbackToFuture.getFuture(CallbackAdapter(repository, 4))
                repository.releaseFuture = pending
              }
              // Cameras move to repository.cameras before release, and the map is cleared
              // afterwards, so a repeated shutdown takes the empty branch.
              repository.cameras.addAll(repository.camerasById.values)
              for (camera in repository.camerasById.values) {
                // Each camera's release future gets a repository DispatchTask of kind 24, run
                // through the direct executor.
                camera.release().addListener(DispatchTask(repository, 24, camera), CameraExecutors.directExecutor())
              }
              repository.camerasById.clear()
              pending
            }
          }
        // Shutdown's completer runs on cameraX.executor only after every release has finished.
        future.addListener(DispatchTask(cameraX, 5, completer), cameraX.executor)
        "CameraX shutdownInternal"
      }
      4 -> {
        val repository = target as CameraRepository
        synchronized(repository.lock) {
          // The completer is stored under the same repository lock that kind 1 holds while it
          // creates this future.
          repository.releaseCompleter = completer
        }
        "CameraRepository-deinit"
      }
      5 -> {
        val source = target as LiveDataObservable
        // The fetch runs on the IO executor; the label embeds the source and the current uptime,
        // e.g. "[fetch@12345]".
        CameraExecutors.ioExecutor().execute(DispatchTask(source, 28, completer))
        "$source [fetch@" + SystemClock.uptimeMillis() + "]"
      }
      6 -> {
        val worker = target as BackgroundWorker
        // Kind 6 only stores the completer and returns null as its label.
        worker.completer = completer
        null
      }
      16 -> {
        val settable = target as SettableFuture
        settable.completer = completer
        "SettableFuture hashCode: " + settable.hashCode()
      }
      17 -> {
        (target as SurfaceOutput).closeCompleter = completer
        "SurfaceOutputImpl close future complete"
      }
      22 -> {
        val capture = target as O.VideoCapture
        val hash: Int = completer.hashCode()
        (capture.sessionConfig.tagBundle as TagBundle).tags.put("androidx.camera.video.VideoCapture.streamUpdate", hash)
        // The same AtomicBoolean goes to both the capture callback and the cancellation listener,
        // so they share one flag.
        val cancelled = AtomicBoolean(false)
        val callback = f0.StreamUpdateCallback(cancelled, completer, capture)
        completer.addCancellationListener(E1.StreamUpdateCancellation(cancelled, capture, callback, 14), CameraExecutors.directExecutor())
        // The capture callback is registered only after the cancellation listener is attached.
        capture.sessionConfig.addCameraCaptureCallback(callback)
        String.format(
          "%s[0x%x]",
          "androidx.camera.video.VideoCapture.streamUpdate",
          Integer.valueOf(completer.hashCode())
        )
      }
      else -> {
        // Any other kind treats target as an audio source and runs its release task on the
        // source's own executor.
        val audioSource = target as i0.AudioSource
        audioSource.executor.execute(i0.ReleaseTask(audioSource, 0, completer))
        "AudioSource-release"
      }
    }
  }

  fun applyVoid(input: Any?): Any? {
    // Applies the target function and casts the result to Void?, so only a null result passes the
    // cast.
    return (target as e0.VoidFunction).apply(input) as Void?
  }
}
