package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Helper class for querying and interacting with the Android operating system Bluetooth.
 */
public final class OsBluetoothHelper {

  /**
   * The adapter field is null on devices without Bluetooth, since
   * BluetoothAdapter.getDefaultAdapter() returns null there. isSupported() depends on that null,
   * so any use of the adapter must check it first.
   */
  private static final String TAG = "OsBluetoothHelper";

  private final Context mContext;
  private final AudioManager mAudioManager;
  private final BluetoothAdapter mBluetoothAdapter;
  private final IntentReceivers mIntentReceivers;
  private final BluetoothHeadsetProxy mBluetoothHeadsetProxy;
  private final MediaRouteFallbackToDefault mMediaRouteFallback;
  private final NLog mLog;
  private BluetoothAudioDeviceCallback mAudioDeviceCallback;

  /**
   * Constructs a new {@link OsBluetoothHelper}.
   *
   * @param context The context of the application.
   * @param log     The logger used to log events.
   */
  public OsBluetoothHelper(@NonNull Context context,
                           @NonNull NLog log) {

    mContext = Objects.requireNonNull(context);
    mLog = Objects.requireNonNull(log);

    mLog.i(TAG, "Creating Bluetooth Helper");

    mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    mIntentReceivers = new IntentReceivers(context);
    mBluetoothHeadsetProxy = new BluetoothHeadsetProxy(mContext);
    mMediaRouteFallback  = new MediaRouteFallbackToDefault(mContext, mLog);
  }

  /**
   * Determines whether the Bluetooth adapter of the operating system is enabled.
   *
   * @return A value indicating whether the Bluetooth adapter of the operating system is enabled.
   */
  public boolean isEnabled() {
    // The short-circuit keeps this from dereferencing a null adapter on devices without Bluetooth.
    return this.isSupported() && mBluetoothAdapter.isEnabled();
  }

  /**
   * Determines whether the operating system supports Bluetooth.
   *
   * @return A value indicating whether the operating system supports Bluetooth.
   */
  public boolean isSupported() {
    return mBluetoothAdapter != null;
  }

  /**
   * Observes changes to the state of the Bluetooth adapter of the operating system.
   *
   * @param owner    The owner of the observer.
   * @param observer The observer of the state of the Bluetooth adapter.
   * @param executor The executor which is used to invoke the provided observer.
   */
  public synchronized void observeBluetoothAdapterState(@NonNull Object owner,
                                                        @NonNull Observer<BluetoothAdapterState> observer,
                                                        @NonNull Executor executor) {
    // Validate the arguments.
    Objects.requireNonNull(owner);
    Objects.requireNonNull(observer);
    Objects.requireNonNull(executor);

    // Observe intents that represent changes to the state of the Bluetooth adapter.
    IntentReceivers.OnIntentReceivedListener intentListener =
        (Intent intent, boolean resultCode) -> {

          BluetoothAdapterState e;
          // An intent that fails to parse is dropped without notice, so the observer only ever
          // receives parsed states.
          try {
            e = BluetoothAdapterState.parse(intent);
          } catch (ParseException ex) {
            return;
          }

          observer.onEvent(e);
        };
    // The receiver is keyed by owner, and stopObserve(owner) unregisters it through that same
    // owner.
    mIntentReceivers.register(owner,
        BluetoothAdapter.ACTION_STATE_CHANGED,
        intentListener,
        executor);
  }

  /**
   * Observes changes to the audio state of Bluetooth headset that is connected with the operating
   * system.
   *
   * @param owner    The owner of the observer.
   * @param observer The observer of the audio state of the Bluetooth headset.
   * @param executor The executor which is used to invoke the provided observer.
   */
  public synchronized void observeBluetoothHeadsetAudioState(@NonNull Object owner,
                                                             @NonNull Observer<BluetoothHeadsetAudioState> observer,
                                                             @NonNull Executor executor) {

    // Validate the arguments.
    Objects.requireNonNull(owner);
    Objects.requireNonNull(observer);
    Objects.requireNonNull(executor);

    // Observe intents that represent changes to the audio state of the Bluetooth headset that is
    // connected with the operating system.
    IntentReceivers.OnIntentReceivedListener intentListener =
        (Intent intent, boolean resultCode) -> {

          BluetoothHeadsetAudioState e;
          try {
            e = BluetoothHeadsetAudioState.parse(intent);
          } catch (ParseException ex) {
            return;
          }

          observer.onEvent(e);
        };
    mIntentReceivers.register(owner,
        BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED,
        intentListener,
        executor);
  }

  /**
   * Observes changes to the connection state of Bluetooth headset with the operating system.
   *
   * @param owner    The owner of the observer.
   * @param observer The observer of the connection state of the Bluetooth headset.
   * @param executor The executor which is used to invoke the provided observer.
   */
  public synchronized void observeBluetoothHeadsetConnectionState(@NonNull Object owner,
                                                        @NonNull Observer<BluetoothHeadsetConnectionState> observer,
                                                        @NonNull Executor executor) {

    // Validate the arguments.
    Objects.requireNonNull(owner);
    Objects.requireNonNull(observer);
    Objects.requireNonNull(executor);

    // From API 23, headset connections come from AudioManager device callbacks instead of the
    // connection-state intent, and owner is not used on that path. Each call stops, unregisters
    // and replaces the previous mAudioDeviceCallback, so only the callback stored last is active.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (mAudioDeviceCallback != null) {
        mAudioDeviceCallback.stop();
        mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
      }
      mAudioDeviceCallback = new BluetoothAudioDeviceCallback(observer, executor);
      // A null handler makes AudioManager deliver the callbacks on the main looper. The callback
      // then hands each event to the executor. On registration, AudioManager reports the devices
      // already connected through onAudioDevicesAdded, so a headset that is already paired is
      // announced right away.
      mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null);
    }
    else
    {
      // Observe intents that represent changes to the connection state of the Bluetooth headset
      // with the operating system.
      IntentReceivers.OnIntentReceivedListener intentListener =
              (Intent intent, boolean resultCode) -> {

                BluetoothHeadsetConnectionState e;
                try {
                  e = BluetoothHeadsetConnectionState.parse(intent);
                } catch (ParseException ex) {
                  return;
                }

                observer.onEvent(e);
              };
      mIntentReceivers.register(owner,
              BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED,
              intentListener,
              executor);

    }
  }

  /**
   * Observes changes to the state of the Bluetooth proxy that is used to connect with the Bluetooth
   * headset.
   *
   * @param owner    The owner of the observer.
   * @param observer The observer of the state of the Bluetooth proxy that is used to connect with
   *                 the Bluetooth headset.
   * @param executor The executor which is used to invoke the provided observer.
   */
  public synchronized void observeBluetoothHeadsetProxy(@NonNull Object owner,
                                                        @NonNull Observer<BluetoothHeadset> observer,
                                                        @NonNull Executor executor) {
    // Validate the arguments.
    Objects.requireNonNull(owner);
    Objects.requireNonNull(observer);
    Objects.requireNonNull(executor);

    // Observe changes to the Bluetooth proxy that is used to connect with the Bluetooth headset.
    AsyncObserver<BluetoothHeadset> asyncObserver =
            new AsyncObserver<>(BluetoothHeadsetProxy.class.getSimpleName(), observer, executor);
    // The observer is wrapped so that proxy changes reach it on the given executor.
    mBluetoothHeadsetProxy.addObserver(owner, asyncObserver);

    // The media route fallback runs as long as proxy observation does, and stopObserve stops it.
    mMediaRouteFallback.startObserving();
  }

  /**
   * Observes state of Sco audio.
   *
   * @param owner    The owner of the observer.
   * @param observer The observer that is notified when the Sco audio state changes.
   * @param executor The executor that is used to notify the observer of Sco audio state changes.
   */
  public synchronized void observeBluetoothScoAudioState(@NonNull Object owner,
                                                         @NonNull Observer<BluetoothScoAudioState> observer,
                                                         @NonNull Executor executor) {
    // Validate the arguments.
    Objects.requireNonNull(owner);
    Objects.requireNonNull(observer);
    Objects.requireNonNull(executor);

    // Observe intents that represent changes to the Sco audio state.
    IntentReceivers.OnIntentReceivedListener intentListener = (Intent intent, boolean resultCode) -> {

      // Notify the listener if the intent is parsed successfully.
      BluetoothScoAudioState e;
      try {
        // Only the SCO state parse takes resultCode. The other intents are parsed from the intent
        // alone.
        e = BluetoothScoAudioState.parse(intent, resultCode);
      } catch (ParseException ex) {
        return;
      }

      observer.onEvent(e);
    };
    mIntentReceivers.register(
        owner,
        AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED,
        intentListener,
        executor);
  }

  /**
   * Stops observing changes made to the Bluetooth.
   *
   * @param owner The observer of the Bluetooth.
   */
  public synchronized void stopObserve(@NonNull Object owner) {
    // Validate the arguments.
    Objects.requireNonNull(owner);

    mIntentReceivers.unregister(owner);
    mMediaRouteFallback.stopObserving();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mAudioDeviceCallback != null) {
      // stop() comes before unregistering so that a device event arriving in between is not
      // forwarded to the observer.
      mAudioDeviceCallback.stop();
      mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
    }
    mBluetoothHeadsetProxy.removeObserver(owner);
  }

  /**
   * Turns SCO audio devices into headset connection events. CONNECTED is sent only once both an
   * SCO sink and an SCO source have been added. DISCONNECTED is sent only once both have been
   * removed.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private class BluetoothAudioDeviceCallback extends AudioDeviceCallback {
    AudioDeviceInfo mSinkDevice = null;
    AudioDeviceInfo mSourceDevice = null;

    AudioDeviceInfo mRemovedSinkDevice = null;
    AudioDeviceInfo mRemovedSourceDevice = null;

    Observer<BluetoothHeadsetConnectionState> mObserver;
    private Executor mExecutor;
    private boolean mStopped;

    BluetoothAudioDeviceCallback(Observer<BluetoothHeadsetConnectionState> observer, Executor executor) {
      mObserver = observer;
      mExecutor = executor;
      mStopped = false;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
      // The sink and source may arrive in separate callbacks, so the fields persist between calls
      // and the pair completes in either order. The added fields are not cleared here, so once
      // both are known, every further SCO device added sends CONNECTED again.
      for (AudioDeviceInfo device : addedDevices) {
        if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
          if (device.isSource()) {
            mSourceDevice = device;
          }
          if (device.isSink()) {
            mSinkDevice = device;
          }
          if ((mSourceDevice != null) && (mSinkDevice != null)) {
            BluetoothHeadsetConnectionState state =
                new BluetoothHeadsetConnectionState(mSinkDevice, mSourceDevice,
                    BluetoothHeadsetConnectionState.State.CONNECTED,
                    BluetoothHeadsetConnectionState.State.DISCONNECTED);
            // Each event captures its own state object, so later changes to the fields do not
            // alter an event already queued.
            Runnable runnable =
                    () -> mObserver.onEvent(state);
            // stopped is checked at dispatch time, so no event is queued after stop().
            if (!mStopped) {
              mExecutor.execute(Task.create("OsBluetoothHelper: onAudioDevicesAdded", runnable));
            }
          }
        }
      }
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
      for (AudioDeviceInfo device : removedDevices) {
        if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
          if (device.isSource()) {
            mRemovedSourceDevice = device;
          }
          if (device.isSink()) {
            mRemovedSinkDevice = device;
          }
          if ((mRemovedSourceDevice != null) && (mRemovedSinkDevice != null)) {
            BluetoothHeadsetConnectionState state =
                new BluetoothHeadsetConnectionState(mRemovedSinkDevice, mRemovedSourceDevice,
                    BluetoothHeadsetConnectionState.State.DISCONNECTED,
                    BluetoothHeadsetConnectionState.State.CONNECTED);
            // All four fields are reset, so the next connection must again see both a sink and a
            // source before CONNECTED is sent.
            mSinkDevice = null;
            mSourceDevice = null;
            mRemovedSinkDevice = null;
            mRemovedSourceDevice = null;
            Runnable runnable =
                    () -> mObserver.onEvent(state);
            if (!mStopped) {
              mExecutor.execute(Task.create("OsBluetoothHelper: onAudioDevicesRemoved", runnable));
            }
          }
        }
      }
    }

    public void stop() {
      mStopped = true;
    }
  }
}
