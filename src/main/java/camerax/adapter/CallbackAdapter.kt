package camerax.adapter

import A2.M5
import A2.T_2
import A2.X4_2
import A2.f6
import A2.j7

import C.j1_2

import E2.k_2

import F0.O_2

import H0.i_2

import I.D0_2
import I.O0_2
import I.P0_2
import I.f0_2
import I.h0_2
import I.o0_2
import I.t0_2
import I.w0_2
import I.z_2

import N.n_2

import app.common.LiveDataObservable as u_2

import app.camera.impl.CameraHandle as I_2
import O.U_2
import O.r0_2
import O.s0_2
import O.z0

import Q3.l_2
import Q3.p_2

import Y.m_2
import Y.o_2

import app.camera.executor.DispatchTask
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.Surface

import dev.fluttercommunity.workmanager.BackgroundWorker

import f0.H_2

import io.flutter.view.TextureRegistry

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import l4.A_2
import l4.D_2

import n.t_2

import org.json.JSONException
import org.json.JSONObject

import s0.j

import y2.J0_2
import y2.L0_2

/**
 * One adapter stands in for many single-method callback interfaces. `kind` picks which cast of
 * `target` each method makes, so a method reached with an unexpected kind throws
 * ClassCastException.
 */
class CallbackAdapter(val target: Any?, val kind: Int) :
  j, r0_2, w0_2, E2.e_2, E2.d_2, E2.c_2, f0_2, T.a_2, q.a_2, O0_2, g4.c_2, g4.b_2 {

  /**
   * The first argument is ignored. This overload only reorders the target and kind.
   */
  constructor(ignored: Any?, kind: Int, target: Any?) : this(target, kind)

  override fun a(p0: Any?) {
    when (kind) {
      8 -> (target as Q3.f_2).e(p0)
      else -> (target as Q3.g).e(p0)
    }
  }

  override fun apply(p0: Any?): M2.c_2? {
    return (target as j1_2).e(p0) as M2.c_2?
  }

  override fun b(request: P0_2) {
    val producer = target as TextureRegistry.SurfaceProducer
    producer.setCallback(l_2(request, 0))
    val resolution: Size = request.b
    producer.setSize(resolution.width, resolution.height)
    val surface: Surface = producer.surface
    // Each request gets its own new single-thread executor, shut down once the surface is released.
    val executor = Executors.newSingleThreadExecutor()
    request.a(surface, executor, Q3.h_2(surface, 0).andThen { executor.shutdown() })
  }

  override fun c(u: I.l_2) {
    (target as H_2).u = u
  }

  override fun d(task: k_2) {
    (target as v3.c_2).close()
  }

  override fun e() {
    val wrapper = target as U.g
    // A null pendingListener is only logged. c() still runs under the lock.
    synchronized(wrapper.b) {
      if (wrapper.d == null) {
        X4_2.k("ScreenFlashWrapper", "apply: pendingListener is null!")
      }
      wrapper.c()
    }
  }

  override fun f(reader: s0_2) {
    when (kind) {
      2 -> {
        val listener = target as t0_2
        // The counter is bumped under listener.k before the reader is handed on.
        synchronized(listener.k) {
          listener.m++
        }
        listener.e(reader)
      }
      else -> {
        val captureNode = target as M5
        try {
          // A null image and an IllegalStateException are both reported as error 2 for the current
          // request. If no request is current, the failure is dropped.
          val image: o0_2? = reader.acquireLatestImage()
          val builder = StringBuilder("OnImageAvailableListener: mCurrentRequest ID = ")
          val request = captureNode.k as n_2?
          X4_2.a(
            "CaptureNode",
            builder.append(request?.a).append(", image.isNull = ").append(image == null).toString()
          )
          if (image != null) {
            captureNode.j(image)
          } else {
            val current = captureNode.k as n_2?
            if (current != null) {
              val requestId = current.a
              val error = h0_2(2, "Failed to acquire latest image", null)
              captureNode.l(N.e_2(requestId, error))
            }
          }
        } catch (e: IllegalStateException) {
          val current = captureNode.k as n_2?
          if (current != null) {
            val requestId = current.a
            val error = h0_2(2, "Failed to acquire latest image", e)
            captureNode.l(N.e_2(requestId, error))
          }
        }
      }
    }
  }

  fun commitContent(
    inputContentInfo: j7,
    flags: Int,
    opts: Bundle?
  ): Boolean {
    var extras: Bundle? = opts
    val view = target as t_2
    val sdkInt = Build.VERSION.SDK_INT
    // Flag 1 asks for a read URI permission grant
    if (sdkInt >= 25 && (flags and 1) != 0) {
      try {
        (inputContentInfo.l as i_2).t()
      } catch (e: Exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
        // If the permission request fails, the content is refused and nothing is inserted.
        return false
      }
      val parcelable = (inputContentInfo.l as i_2).o() as Parcelable?
      extras =
        if (extras == null) {
          Bundle()
        } else {
          Bundle(extras)
        }
      extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
    }
    val info = inputContentInfo.l as i_2
    val clip = ClipData(info.j(), ClipData.Item(info.q()))
    // Source 2 marks content coming from an input method
    val builder: F0.c_2
    if (sdkInt >= 31) {
      builder = j7(clip, 2)
    } else {
      val compatBuilder = F0.d_2()
      builder = compatBuilder
      compatBuilder.l = clip
      compatBuilder.m = 2
    }
    builder.d(info.w())
    builder.setExtras(extras)
    // Success is reported only when O_2.g returns null.
    return O_2.g(view, builder.build()) == null
  }

  override fun h(e: Exception) {
    when (kind) {
      9 -> {
        val channel: p_2 = (target as Q3.n_2).d
        val localizedMessage = e.localizedMessage
        // Falls back to toString when there is no localized message.
        channel.e(localizedMessage ?: e.toString())
      }
      else -> {
        val callback = target as F4.l_2
        val localizedMessage = e.localizedMessage
        callback.e(localizedMessage ?: e.toString())
      }
    }
  }

  override fun j(message: Any?, reply: N1.l_2) {
    val registrar = target as l4.c_2
    // A non-Long identifier throws here, outside the try, so no reply is sent.
    val args = message as List<Any?>
    val identifier = args[0] as Long
    val wrapped: List<Any?> =
      try {
        registrar.a.c.a(identifier, l4.b_2(registrar))
        // A one-element null list signals success. Errors send three elements: code, message and
        // details.
        listOf(null)
      } catch (exception: Throwable) {
        // l4.t_2 passes its own three fields. Any other throwable sends its class name, its
        // toString, and its cause plus stack trace.
        if (exception is l4.t_2) {
          listOf(exception.k, exception.l, exception.m)
        } else {
          listOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
          )
        }
      }
    reply.k(wrapped)
  }

  override fun k(reply: Any?) {
    when (kind) {
      23 -> {
        val owner = target as CallbackAdapter
        var handled = false
        // A null reply or malformed JSON counts as not handled.
        if (reply != null) {
          try {
            handled = (reply as JSONObject).getBoolean("handled")
          } catch (e: JSONException) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
          }
        }
        (owner.target as A3.h_2).e(handled)
      }
      26 -> {
        val identifier = (target as D_2).k
        if (reply is List<*>) {
          // Only replies with more than one element carry an error. A one-element list means
          // success.
          if (reply.size > 1) {
            val code = reply[0] as String
            val message = reply[1] as String
            val details = reply.getOrNull(2) as String?
            J0_2.a(l4.t_2(code, message, details))
            Log.e(
              "PigeonProxyApiRegistrar",
              "Failed to remove Dart strong reference with identifier: $identifier"
            )
          }
        } else {
          // A reply that is not a list means the channel itself failed.
          J0_2.a(
            l4.t_2(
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
        val instance = (target as A_2).l
        if (reply is List<*>) {
          if (reply.size > 1) {
            val code = reply[0] as String
            val message = reply[1] as String
            val details = reply.getOrNull(2) as String?
            T_2.z(l4.t_2(code, message, details), "AspectRatioStrategy", instance)
          }
        } else {
          T_2.y(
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

  override fun l(completer: s0.i_2): Any? {
    return when (kind) {
      1 -> {
        val cameraX = target as z_2
        cameraX.n.f()
        if (cameraX.o.a()) {
          val state = cameraX.o.value as D0_2
          synchronized(state.a) {
            state.b.disable()
            state.c.clear()
            // -1 resets the state after disabling it and clearing its entries, all under the
            // state's lock.
            state.d = -1
          }
        }
        val repository: U_2 = cameraX.a
        // Release every camera still held by the repository before completing shutdown
        val future: M2.c_2 =
          synchronized(repository.a) {
            // With no cameras left, it reuses the pending deinit future if there is one, or else
            // returns T.i_2.m.
            if (repository.b.isEmpty()) {
              repository.d ?: T.i_2.m
            } else {
              var pending = repository.d
              if (pending == null) {
                // The deinit future is created once and stored in repository.d, so overlapping
                // shutdowns share it. Kind 4 below saves its completer into repository.e.
                pending = L0_2.a(CallbackAdapter(repository, 4))
                repository.d = pending
              }
              // Cameras move to repository.c before release, and the map is cleared afterwards, so
              // a repeated shutdown takes the empty branch.
              repository.c.addAll(repository.b.values)
              for (camera in repository.b.values as Collection<I_2>) {
                camera.release().a(DispatchTask(repository, 24, camera), f6.a())
              }
              repository.b.clear()
              pending
            }
          }
        // Shutdown's completer runs on cameraX.d only after every release has finished.
        future.a(DispatchTask(cameraX, 5, completer), cameraX.d)
        "CameraX shutdownInternal"
      }
      4 -> {
        val repository = target as U_2
        synchronized(repository.a) {
          repository.e = completer
        }
        "CameraRepository-deinit"
      }
      5 -> {
        val source = target as u_2
        f6.d().execute(DispatchTask(source, 28, completer))
        "$source [fetch@" + SystemClock.uptimeMillis() + "]"
      }
      6 -> {
        val worker = target as BackgroundWorker
        BackgroundWorker.k
        worker.i = completer
        null
      }
      16 -> {
        val settable = target as m_2
        settable.o = completer
        "SettableFuture hashCode: " + settable.hashCode()
      }
      17 -> {
        (target as o_2).v = completer
        "SurfaceOutputImpl close future complete"
      }
      22 -> {
        val capture = target as O.L0_2
        val hash: Int = completer.hashCode()
        (capture.b.p as z0).a.put("androidx.camera.video.VideoCapture.streamUpdate", hash)
        val cancelled = AtomicBoolean(false)
        val callback = f0.O_2(cancelled, completer, capture)
        // The listener and the cancel flag are passed to the completer, so cancellation can reach
        // the callback registered on the next line.
        completer.a(E1.t_2(cancelled, capture, callback, 14), f6.a())
        capture.b.d(callback)
        String.format(
          "%s[0x%x]",
          "androidx.camera.video.VideoCapture.streamUpdate",
          Integer.valueOf(completer.hashCode())
        )
      }
      else -> {
        val audioSource = target as i0.e_2
        audioSource.a.execute(i0.b_2(audioSource, 0, completer))
        "AudioSource-release"
      }
    }
  }

  fun applyVoid(p0: Any?): Any? {
    return (target as e0.c_2).e(p0) as Void?
  }
}
