/*
 * Bundles several unrelated roles into one class, and the `kind` value set by each constructor
 * picks the role. The two untyped fields `owner` and `player` hold different objects per role.
 * Each method casts them to the types its role expects, so a method called on an instance built
 * for another role fails with a ClassCastException. The roles are: a MediaPlayer-backed audio
 * session; a cache of SoundPools keyed by audio attributes; binder calls to identity and
 * cloud-messaging services, sent through `accept`; a lock-free verification state held in an
 * AtomicReference; a loader dump and label; routing of analytics messages; an event-stream
 * handler; and a loader of constraint XML.
 */
package app.audio;

import app.push.registration.LoaderObserver;

import channel.ActivityRecord;
import channel.EventChannelHost;
import channel.EventEmitter;
import channel.EventStreamHandler;
import channel.EventTarget;

import identity.CaptureMetadata;
import identity.IdentityQuery;
import identity.IdentityRequest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import androidx.lifecycle.A_2;
import androidx.lifecycle.Y_2;
import androidx.lifecycle.t_2;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.ClearTokenRequest;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.internal.measurement.J2_2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import remote.MaskListener;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import collections.MapUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParserException;

import playback.BufferingUpdateListener;
import playback.CompletionListener;
import playback.ErrorListener;
import playback.LoadCompleteListener;
import playback.PreparedListener;
import playback.SeekCompleteListener;
import playback.SessionState;
import playback.SessionTimer;
import playback.SoundPoolEntry;

import v3.ApiFeatures;
import v3.AuthClient;
import v3.AuthService;
import v3.CaptureFrame;
import v3.IdentityApi;
import v3.IdentityClient;
import v3.IdentityService;
import v3.ResultCallback;
import v3.StatusCallback;

import v4.MeasurementListener;

import v8.Source;

import apimetadata.ApiMetadata;
import apimetadata.ApiMetadataOptions;
import apimetadata.ApiOwner;

import apis.ApiHandle;

import callbacks.MessagingCallback;

import cloudmessaging.MessagingClient;
import cloudmessaging.MessagingConnection;
import cloudmessaging.MessagingServiceProxy;

import config.SessionConfig;

import constraints.ConstraintData;
import constraints.ConstraintSetData;
import constraints.CustomAttributeParser;

import crashlytics.CrashlyticsEventReceiver;

import events.AnalyticsEventReceiver;
import events.BreadcrumbEventReceiver;

import loaders.LoaderInfo;
import loaders.LoaderViewModel;

import loading.DataLoader;

import messages.CloudMessage;

import packages.PackageLookup;

import verification.NanoClock;
import verification.VerificationOutcome;
import verification.VerificationState;

import walk.ViewKey;

public final class MediaController implements EventStreamHandler, SessionTimer, MaskListener {
    // Selects which of the combined roles this instance serves.
    public final int kind;

    /**
     * Role-specific collaborator: a SessionState, AudioLogger, clock function, API context, loader
     * host, stream host or receiver, depending on the constructor used.
     */
    public Object owner;
    /**
     * Role-specific working object: the MediaPlayer, SoundPool map, AtomicReference of
     * VerificationState, request object, LoaderViewModel, event emitter and so on; `onListen` and
     * `onCancel` replace it at runtime.
     */
    public Object player;

    /**
     * Kind 10: registers a listener that wraps this instance with the measurement SDK, keeps the
     * given controller in `player` and starts `owner` as an empty HashSet.
     */
    public MediaController(AppMeasurementSdk sdk, MediaController controller) {
        kind = 10;

        player = controller;

        sdk.a(new MeasurementListener(0, this));
        owner = new HashSet();
    }

    /**
     * Generic constructor for the remote-call kinds; `accept` later casts `owner` and `player` to
     * the context and request types its branch needs.
     */
    public MediaController(ApiOwner owner, ApiHandle player, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.player = player;
    }

    /**
     * Sets only the kind and leaves both fields null; the boolean exists only to select this
     * overload.
     */
    public MediaController(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Kind 13 keeps the main Looper and a Handler bound to it; every other kind gets the clock in
     * `owner` and an AtomicReference seeded with an initial VerificationState, which `checkExpiry`
     * and `updateState` rely on.
     */
    public MediaController(int kind) {
        this.kind = kind;

        switch (kind) {
            case 13: {
                Looper looper = Looper.getMainLooper();
                Intrinsics.checkNotNullParameter(looper, "mainLooper");

                this.owner = looper;
                this.player = new Handler(looper);
                break;
            }
            default: {
                owner = NanoClock.INSTANCE;

                AtomicReference atomicReference = new AtomicReference(
                    new VerificationState(null, null, null, false, 0L, null, null, 192));

                player = atomicReference;
                break;
            }
        }
    }

    /**
     * Kind 2: creates the MediaPlayer and wires every platform callback to the session state
     * before any data source is set, so prepare, completion, seek, error and buffering events
     * reach the session from the first use.
     */
    public MediaController(SessionState owner) {
        kind = 2;

        this.owner = owner;
        MediaPlayer mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnPreparedListener(new PreparedListener(owner));
        mediaPlayer.setOnCompletionListener(new CompletionListener(owner));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(owner));
        mediaPlayer.setOnErrorListener(new ErrorListener(owner));
        mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(owner));
        mediaPlayer.setAudioAttributes(owner.audioContext.buildAttributes());

        player = mediaPlayer;
    }

    public MediaController(ViewKey owner, ArrayList list) {
        kind = 18;

        Intrinsics.checkNotNullParameter(list, "compareBaseline");

        this.owner = owner;
        player = list;
    }

    /**
     * Kind 11: fetches the LoaderViewModel from the given store, keyed by the class's canonical
     * name.
     */
    public MediaController(t_2 owner, Y_2 store) {
        kind = 11;

        this.owner = owner;
        ActivityRecord activityRecord = new ActivityRecord(
            store,
            LoaderViewModel.FACTORY);

        Class canonicalName = LoaderViewModel.class;
        String str = canonicalName.getCanonicalName();

        // The key needs a canonical name, and local or anonymous classes have none, so lookup is
        // refused rather than done with a null key.
        if (str == null) {
            throw new IllegalArgumentException(
                "Local and anonymous classes can not be ViewModels");
        }

        // Builds the key as the prefix plus the canonical name, so repeated lookups for this class
        // use the same key.
        String str2 = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(str);
        this.player = (LoaderViewModel) activityRecord.get(canonicalName, str2);
    }

    /**
     * Kind 12 stores a fixed class-name string in `player` next to the session config.
     */
    public MediaController(SessionConfig owner) {
        kind = 12;

        this.owner = owner;
        player = "com.google.firebase.messaging.FirebaseMessaging";
    }

    /**
     * Kind 3: the map starts empty and `getSoundPool` fills it with one entry per distinct
     * AudioAttributes.
     */
    public MediaController(AudioLogger owner) {
        kind = 3;

        this.owner = owner;
        player = new HashMap();
    }

    /**
     * Kind 0: installs itself as the host's stream handler; `player` stays null until `onListen`
     * supplies an emitter.
     */
    public MediaController(EventChannelHost owner) {
        kind = 0;

        this.owner = owner;
        owner.setHandler(this);
    }

    /**
     * Prepares without blocking; completion is reported through the PreparedListener set in the
     * constructor, not by this call returning.
     */
    @Override
    public void prepare() {
        ((MediaPlayer) player).prepareAsync();
    }

    /**
     * Sends one remote request picked by `kind`. Each identity branch (kinds 4 to 9) wraps the
     * task in a callback binder, takes a Parcel from the service and writes the callback, the
     * request from `player` and the current API metadata in that order, then sends it with a
     * per-request code. The write order must match what the remote side reads. Any other kind runs
     * the cloud-messaging branch.
     */
    @Override
    public void accept(Object remoteClient, Object taskSource) {
        J2_2 service;
        try {
            switch (kind) {
                case 4: {
                    IdentityApi context1 = (IdentityApi) owner;
                    K3.j task1 = (K3.j) taskSource;
                    AuthClient challenge1 = (AuthClient) remoteClient;

                    // Kinds 4 and 5 differ only in the StatusCallback variant (1 or 2), the
                    // request type and the transaction code (3 or 4).
                    StatusCallback stubOps1 = new StatusCallback(1, task1, context1);
                    service = challenge1.getService();

                    RevokeAccessRequest request = (RevokeAccessRequest) player;

                    ApiMetadata apiMetadata = ApiFeatures.current();

                    Parcel base = service.a();

                    base.writeStrongBinder(stubOps1);
                    CaptureFrame.writeTyped(base, request);
                    CaptureFrame.writeTyped(base, apiMetadata);

                    service.b(base, 3);
                    break;
                }
                case 5: {
                    IdentityApi context2 = (IdentityApi) owner;
                    K3.j task2 = (K3.j) taskSource;
                    AuthClient challenge2 = (AuthClient) remoteClient;

                    StatusCallback stubOps2 = new StatusCallback(2, task2, context2);
                    service = challenge2.getService();

                    ClearTokenRequest request2 = (ClearTokenRequest) player;

                    ApiMetadata apiMetadata = ApiFeatures.current();

                    Parcel base = service.a();

                    base.writeStrongBinder(stubOps2);

                    CaptureFrame.writeTyped(base, request2);
                    CaptureFrame.writeTyped(base, apiMetadata);

                    service.b(base, 4);
                    break;
                }
                case 6: {
                    IdentityApi context3 = (IdentityApi) owner;
                    K3.j task3 = (K3.j) taskSource;
                    AuthClient challenge3 = (AuthClient) remoteClient;

                    // Kinds 6 to 9 use ResultCallback; the trailing variant number (none, 1, 2, 0)
                    // tells the callbacks apart, and the codes sent are 1, 3, 4 and 1.
                    ResultCallback stubOps3 = new ResultCallback(context3, task3);
                    service = challenge3.getService();

                    AuthorizationRequest request3 = (AuthorizationRequest) player;

                    ApiMetadata options = ApiFeatures.current();

                    Parcel base = service.a();

                    base.writeStrongBinder(stubOps3);

                    CaptureFrame.writeTyped(base, request3);
                    CaptureFrame.writeTyped(base, options);

                    service.b(base, 1);
                    break;
                }
                case 7: {
                    IdentityApi context4 = (IdentityApi) owner;
                    K3.j task4 = (K3.j) taskSource;
                    IdentityClient challenge4 = (IdentityClient) remoteClient;

                    ResultCallback stubOps4 = new ResultCallback(context4, task4, 1);
                    service = challenge4.getService();

                    IdentityQuery info1 = (IdentityQuery) player;
                    ApiMetadata options1 = ApiFeatures.current();

                    Parcel base = service.a();

                    base.writeStrongBinder(stubOps4);

                    CaptureFrame.writeTyped(base, info1);
                    CaptureFrame.writeTyped(base, options1);

                    service.b(base, 3);
                    break;
                }
                case 8: {
                    K3.j task5 = (K3.j) taskSource;
                    IdentityApi context5 = (IdentityApi) owner;
                    CaptureMetadata metadata = (CaptureMetadata) player;

                    IdentityClient challenge5 = (IdentityClient) remoteClient;
                    ResultCallback stubOps5 = new ResultCallback(context5, task5, 2);

                    service = challenge5.getService();
                    ApiMetadata options15 = ApiFeatures.current();

                    // Kind 8 also sends the context's session id, written between the metadata and
                    // the API options, so it must stay in that position.
                    String l = context5.sessionId;

                    Parcel base = service.a();

                    base.writeStrongBinder(stubOps5);
                    CaptureFrame.writeTyped(base, metadata);

                    base.writeString(l);
                    CaptureFrame.writeTyped(base, options15);
                    service.b(base, 4);
                    break;
                }
                case 9: {
                    IdentityApi context6 = (IdentityApi) owner;
                    K3.j task6 = (K3.j) taskSource;
                    IdentityClient challenge6 = (IdentityClient) remoteClient;

                    ResultCallback stubOps6 = new ResultCallback(context6, task6, 0);
                    service = challenge6.getService();

                    IdentityRequest future1 = (IdentityRequest) player;
                    ApiMetadata options6 = ApiFeatures.current();

                    Parcel base = service.a();

                    base.writeStrongBinder(stubOps6);

                    CaptureFrame.writeTyped(base, future1);
                    CaptureFrame.writeTyped(base, options6);

                    service.b(base, 1);
                    break;
                }
                default: {
                    MessagingClient messagingClient = (MessagingClient) owner;
                    K3.j task7 = (K3.j) taskSource;

                    MessagingConnection challenge7 = (MessagingConnection) remoteClient;
                    MessagingCallback callback = new MessagingCallback(messagingClient, task7);

                    Context context7 = messagingClient.context;

                    // If the app's own package cannot be found, the message goes out with version
                    // code 0 instead of failing.
                    int versionCode1 = 0;

                    try {
                        versionCode1 = PackageLookup.of(context7).getPackageInfo(0,
                            context7.getPackageName()).versionCode;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }

                    CloudMessage message = (CloudMessage) player;
                    message.versionCode = versionCode1;

                    MessagingServiceProxy proxy = challenge7.getService();

                    // The request metadata is built, then has `enabled` cleared after
                    // construction, before it is written.
                    ApiMetadataOptions metadataOptions = new ApiMetadataOptions(-1, -1, 0, true);
                    ApiMetadata requestMetadata = new ApiMetadata(metadataOptions, true);

                    requestMetadata.enabled = false;

                    // Builds the parcel by hand: interface token first, then the callback binder,
                    // then each parcelable preceded by the int 1, which marks a non-null value in
                    // the usual binder parcel layout.
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(
                        "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
                    data.writeStrongBinder(callback);
                    data.writeInt(1);
                    message.writeToParcel(data, 0);
                    data.writeInt(1);
                    requestMetadata.writeToParcel(data, 0);

                    Parcel reply = Parcel.obtain();

                    try {
                        // Synchronous transaction code 1 with flags 0; `readException` rethrows
                        // any exception reported by the remote side, and `finally` recycles both
                        // parcels on success and failure alike.
                        proxy.binder.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Any failure, including checked remote exceptions, is rethrown unchanged even though
            // `accept` declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public void setLooping2(boolean looping) {
        ((MediaPlayer) player).setLooping(looping);
    }

    /**
     * Resets first because MediaPlayer accepts a new data source only from the idle state; without
     * it, switching sources on a prepared or playing player throws IllegalStateException.
     */
    @Override
    public void setDataSource(Source source) {
        Intrinsics.checkNotNullParameter(source, "source");

        reset();
        source.applyTo((MediaPlayer) player);
    }

    @Override
    public void seekTo2(int position) {
        ((MediaPlayer) player).seekTo(position);
    }

    @Override
    public void setVolume2(float left, float right) {
        ((MediaPlayer) player).setVolume(left, right);
    }

    /**
     * Always reapplies the audio attributes. It sets the wake mode only when `stayAwake` is true
     * and never clears it when false. It needs the plugin's context to be set; a null context
     * throws the uninitialized-property exception.
     */
    @Override
    public void applyAttributes(AudioContext attributes) {
        MediaPlayer mediaPlayer = (MediaPlayer) player;
        Intrinsics.checkNotNullParameter(mediaPlayer, "player");

        mediaPlayer.setAudioAttributes(attributes.buildAttributes());

        if (attributes.stayAwake) {
            SessionState sessionState = (SessionState) owner;
            Context context = sessionState.plugin.context;

            if (context != null) {
                Context context2 = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getApplicationContext(...)");

                mediaPlayer.setWakeMode(context2, 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                // Unreachable; the preceding call always throws.
                throw null;
            }
        }
    }

    /**
     * Unknown means no duration at all or a duration of 0, for example a player with no source
     * prepared.
     */
    @Override
    public boolean isDurationUnknown() {
        Integer duration = getDuration();

        return duration == null || duration.intValue() == 0;
    }

    /**
     * MediaPlayer reports -1 when no duration is available, for example a live stream; that
     * becomes null, which `isDurationUnknown` treats as unknown.
     */
    @Override
    public Integer getDuration() {
        Integer num = ((MediaPlayer) player).getDuration();

        return num.intValue() == -1 ? null : num;
    }

    /**
     * Copies the current playback params and changes only the speed, so other params already set
     * are kept.
     */
    @Override
    public void setSpeed2(float speed) {
        MediaPlayer mediaPlayer = (MediaPlayer) player;

        PlaybackParams speed2 = mediaPlayer.getPlaybackParams().setSpeed(speed);
        mediaPlayer.setPlaybackParams(speed2);
    }

    @Override
    public Integer getPosition() {
        return ((MediaPlayer) player).getCurrentPosition();
    }

    /**
     * Keeps at most one SoundPool per distinct AudioAttributes value, compared with `equals`. Each
     * new pool allows up to 32 streams and gets a load-complete listener bound to its own entry.
     * An existing pool for the same attributes is left as it is, so repeated calls cost only the
     * map lookup.
     */
    public void getSoundPool(AudioContext state) {
        AudioAttributes attributes = state.buildAttributes();
        HashMap soundPool = (HashMap) player;

        if (!soundPool.containsKey(attributes)) {
            SoundPool loadedState = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(32).build();

            AudioLogger owner = (AudioLogger) this.owner;
            owner.log("Create SoundPool with " + attributes);

            Intrinsics.checkNotNull(loadedState);

            SoundPoolEntry sound = new SoundPoolEntry(loadedState);

            loadedState.setOnLoadCompleteListener(new LoadCompleteListener(this, sound));
            soundPool.put(attributes, sound);
        }
    }

    /**
     * Returns the current verification state and marks it expired once it is old enough. Expiry
     * applies only to an active state with an id or an outcome and a positive timestamp. Elapsed
     * time is measured with the clock in `owner`: expired at 5,000,000,000 units, or at
     * 500,000,000 for short-lived states. Example: stamped at 1,000 and now 600,001,000 gives
     * 600,000,000 elapsed, so a short-lived state expires and a normal one does not.
     */
    public VerificationState checkExpiry() {
        AtomicReference atomicReference = (AtomicReference) player;
        VerificationState state = (VerificationState) atomicReference.get();

        String str = state.otId;

        long l = state.timestamp;

        if ((str != null || state.outcome != null) && l > 0) {
            boolean z = state.active;

            if (z) {
                Function0 function0 = (Function0) owner;
                long now = ((Number) function0.invoke()).longValue();

                long elapsed = now - l;

                if (elapsed >= 5000000000L || state.shortLived && elapsed >= 500000000L) {
                    VerificationState expired = VerificationState.copy(state, 221);

                    // Retries only while the reference still holds the state that was read; if
                    // another thread replaced it, that newer state is returned instead of being
                    // overwritten with the expired copy.
                    do {
                        if (atomicReference.compareAndSet(state, expired)) {
                            return expired;
                        }
                    } while (atomicReference.get() == state);

                    Object latest = atomicReference.get();
                    Intrinsics.checkNotNullExpressionValue(latest, "get(...)");
                    return (VerificationState) latest;
                }
            }
        }

        return state;
    }

    /**
     * Writes each loader's id, loader fields, callbacks and data to the writer, each line starting
     * with the caller's prefix. Nested lines are indented four spaces, and loader internals two
     * spaces more. Prints nothing when there are no loaders.
     */
    public void dumpLoaders(String str, PrintWriter printWriter) {
        LoaderViewModel viewModel = (LoaderViewModel) player;

        if (viewModel.loaders.size <= 0) {
            return;
        }

        printWriter.print(str);
        printWriter.println("Loaders:");

        String str2 = str + "    ";

        for (int i2 = 0; i2 < viewModel.loaders.size; i2++) {
            LoaderInfo info = (LoaderInfo) viewModel.loaders.values[i2];
            printWriter.print(str);
            printWriter.print("  #");

            int i3 = viewModel.loaders.keys[i2];
            printWriter.print(i3);

            printWriter.print(": ");
            printWriter.println(info.toString());

            printWriter.print(str2);
            printWriter.print("mId=");
            // The id and args columns are always printed as 0 and null; only the sparse key
            // printed above varies.
            printWriter.print(0);

            printWriter.print(" mArgs=");
            printWriter.println((Object) null);

            printWriter.print(str2);
            printWriter.print("mLoader=");

            DataLoader loader = info.loader;
            printWriter.println(loader);

            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            sb.append("  ");

            String str3 = sb.toString();
            // Calling `getClass` on the loader, task and observer throws NullPointerException when
            // the reference is null, and otherwise has no effect on the output.
            loader.getClass();

            printWriter.print(str3);
            printWriter.print("mId=");

            printWriter.print(0);

            printWriter.print(" mListener=");

            Object listener = loader.listener;
            printWriter.println(listener);

            if (loader.started || loader.contentChanged) {
                printWriter.print(str3);
                printWriter.print("mStarted=");

                boolean z = loader.started;
                printWriter.print(z);

                printWriter.print(" mContentChanged=");

                boolean z1 = loader.contentChanged;
                printWriter.print(z1);

                printWriter.print(" mProcessingChange=");
                printWriter.println(false);
            }

            if (loader.abandoned || loader.reset) {
                printWriter.print(str3);

                printWriter.print("mAbandoned=");
                printWriter.print(loader.abandoned);

                printWriter.print(" mReset=");
                printWriter.println(loader.reset);
            }

            if (loader.task != null) {
                printWriter.print(str3);
                printWriter.print("mTask=");

                printWriter.print(loader.task);
                printWriter.print(" waiting=");

                loader.task.getClass();
                printWriter.println(false);
            }

            if (loader.cancellingTask != null) {
                printWriter.print(str3);
                printWriter.print("mCancellingTask=");
                printWriter.print(loader.cancellingTask);

                printWriter.print(" waiting=");
                loader.cancellingTask.getClass();

                printWriter.println(false);
            }

            LoaderObserver observer = info.observer;

            if (observer != null) {
                printWriter.print(str2);
                printWriter.print("mCallbacks=");
                printWriter.println(info.observer);

                StringBuilder sb2 = new StringBuilder();

                sb2.append(str2);
                sb2.append("  ");

                String str6 = sb2.toString();
                observer.getClass();

                printWriter.print(str6);
                printWriter.print("mDeliveredData=");

                boolean z2 = observer.deliveredData;
                printWriter.println(z2);
            }

            printWriter.print(str2);
            printWriter.print("mData=");

            Object obj = info.data;

            // Data identical to `A_2.k` is printed as null.
            if (obj == A_2.k) {
                obj = null;
            }

            loader.getClass();

            StringBuilder sb3 = new StringBuilder(64);

            if (obj == null) {
                sb3.append("null");
            } else {
                // Non-null data prints as its simple class name plus the hex identity hash of its
                // class, not of the data object.
                Class<?> simpleName = obj.getClass();

                sb3.append(simpleName.getSimpleName());
                sb3.append("{");

                int i6 = System.identityHashCode(simpleName);
                Integer num = i6;

                sb3.append(Integer.toHexString(num));
                sb3.append("}");
            }

            printWriter.println(sb3.toString());
            printWriter.print(str2);
            printWriter.print("mStarted=");

            // A loader counts as started whenever at least one observer is active.
            boolean z3 = info.activeCount > 0;
            printWriter.println(z3);
        }
    }

    /**
     * Routes an incoming analytics message to a receiver. The log line is built each time but
     * written only when verbose logging is enabled for the tag. Messages without "name" are
     * dropped. Missing params become an empty bundle. Params whose "_o" is "clx" go to the
     * receiver in `owner` and all others to the one in `player`. A null receiver silently drops
     * the event.
     */
    public void onMessage(int id, Bundle extras) {

        String str = "Analytics listener received message. ID: "
            + id + ", Extras: " + extras;

        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }

        String string = extras.getString("name");

        if (string != null) {
            Bundle bundle = extras.getBundle("params");

            if (bundle == null) {
                bundle = new Bundle();
            }

            AnalyticsEventReceiver receiver;

            if ("clx".equals(bundle.getString("_o"))) {
                receiver = (CrashlyticsEventReceiver) owner;
            } else {
                receiver = (BreadcrumbEventReceiver) player;
            }

            if (receiver != null) {
                receiver.onEvent(string, bundle);
            }
        }
    }

    /**
     * Reads one ConstraintSet element. It finds the first "id" attribute, parses the nested
     * Constraint, Guideline and Barrier elements until the closing ConstraintSet tag, and stores
     * the set in the SparseArray held in `player` under the resolved id. If there is no id
     * attribute, nothing is parsed or stored.
     */
    public void loadConstraints(Context context, XmlResourceParser xmlResourceParser) {
        String str = "ConstraintLayoutStates";
        ConstraintSetData constraintSet = new ConstraintSetData();
        int attributeCount = xmlResourceParser.getAttributeCount();
        int i2 = 0;

        while (true) {
            int i8 = i2;
            if (i8 >= attributeCount) {
                break;
            }
            String attributeName = xmlResourceParser.getAttributeName(i8);
            i2 = i8 + 1;

            if ("id".equals(attributeName)) {
                String valueStr = xmlResourceParser.getAttributeValue(i8);

                int pkgIndex;

                // An id such as "@+id/title" is looked up by the text after the slash ("title") in
                // the app's package.
                if (valueStr.contains("/")) {
                    String idStr = valueStr.substring(valueStr.indexOf('/') + 1);
                    pkgIndex = context.getResources().getIdentifier(idStr, "id", context.getPackageName());
                } else {
                    pkgIndex = -1;
                }

                // Without a slash, the value after its first character is parsed as a number, so
                // "x42" gives 42. A one-character value logs an error and is stored under -1, and
                // non-numeric text throws NumberFormatException.
                if (pkgIndex == -1) {
                    if (valueStr.length() > 1) {
                        pkgIndex = Integer.parseInt(valueStr.substring(1));
                    } else {
                        Log.e(str, "error in parsing id");
                    }
                }

                try {
                    ConstraintData constraint = null;

                    // Walks the parser's events until END_DOCUMENT (1); START_DOCUMENT is 0,
                    // START_TAG is 2 and END_TAG is 3.
                    for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                        int switchIndex;

                        if (eventType != 0) {
                            if (eventType != 2) {
                                if (eventType == 3) {
                                    String endName = xmlResourceParser.getName();

                                    // Closing ConstraintSet ends parsing; closing Constraint
                                    // stores the open constraint under its view id and clears it,
                                    // so the next element starts fresh.
                                    if ("ConstraintSet".equals(endName)) {
                                        break;
                                    }

                                    if (endName.equalsIgnoreCase("Constraint")) {
                                        constraintSet.constraints.put(constraint.viewId, constraint);
                                        constraint = null;
                                    }
                                }
                            } else {
                                String name = xmlResourceParser.getName();

                                switchIndex = -1;

                                // Tags not listed keep index -1 and are skipped.
                                switch (name) {
                                    case "Barrier":
                                        switchIndex = 1;
                                        break;

                                    case "PropertySet":
                                        switchIndex = 7;
                                        break;

                                    case "Guideline":
                                        switchIndex = 0;
                                        break;

                                    case "CustomAttribute":
                                        switchIndex = 6;
                                        break;

                                    case "Constraint":
                                        switchIndex = 2;
                                        break;

                                    case "Motion":
                                        switchIndex = 5;
                                        break;

                                    case "Layout":
                                        switchIndex = 4;
                                        break;

                                    case "Transform":
                                        switchIndex = 3;
                                        break;
                                }

                                switch (switchIndex) {
                                    // Guideline, Barrier and Constraint each open a new constraint
                                    // read from the tag's attributes; Guideline and Barrier then
                                    // mark its layout as a guideline or as helper type 1.
                                    case 0:
                                        AttributeSet attributeSet = Xml.asAttributeSet(xmlResourceParser);
                                        constraint = ConstraintSetData.readConstraint(context, attributeSet);
                                        constraint.layout.isGuideline = true;
                                        break;
                                    case 1:
                                        AttributeSet attributeSet2 = Xml.asAttributeSet(xmlResourceParser);
                                        constraint = ConstraintSetData.readConstraint(context, attributeSet2);
                                        constraint.layout.helperType = 1;
                                        break;
                                    case 2:
                                        AttributeSet attributeSet3 = Xml.asAttributeSet(xmlResourceParser);
                                        constraint = ConstraintSetData.readConstraint(context, attributeSet3);
                                        break;
                                    // Transform, Layout, Motion, CustomAttribute and PropertySet
                                    // fill in the open constraint, and throw with the parser line
                                    // number when none is open.
                                    case 3:
                                        if (constraint != null) {
                                            AttributeSet attributeSet4 = Xml.asAttributeSet(xmlResourceParser);
                                            constraint.transform.load(context, attributeSet4);
                                            break;
                                        } else {
                                            throw new RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                    xmlResourceParser.getLineNumber());
                                        }
                                    case 4:
                                        if (constraint != null) {
                                            AttributeSet attributeSet5 = Xml.asAttributeSet(xmlResourceParser);
                                            constraint.layout.load(context, attributeSet5);
                                            break;
                                        } else {
                                            throw new RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                    xmlResourceParser.getLineNumber());
                                        }
                                    case 5:
                                        if (constraint != null) {
                                            AttributeSet attributeSet6 = Xml.asAttributeSet(xmlResourceParser);
                                            constraint.motion.load(context, attributeSet6);
                                            break;
                                        } else {
                                            throw new RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                    xmlResourceParser.getLineNumber());
                                        }
                                    case 6:

                                        if (constraint != null) {
                                            CustomAttributeParser.parse(context,
                                                xmlResourceParser, constraint.customAttributes);
                                            break;
                                        } else {
                                            throw new RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                    xmlResourceParser.getLineNumber());
                                        }
                                    case 7:

                                        if (constraint != null) {
                                            AttributeSet attributeSet7 = Xml.asAttributeSet(xmlResourceParser);
                                            constraint.propertySet.load(context, attributeSet7);
                                            break;
                                        } else {
                                            throw new RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                    xmlResourceParser.getLineNumber());
                                        }
                                }
                            }
                        } else {
                            xmlResourceParser.getName();
                        }
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ((SparseArray) player).put(pkgIndex, constraintSet);
                return;
            }
        }
    }

    /**
     * Adds an "event" entry holding the name to the parameters and emits the result. It does
     * nothing when no listener is attached.
     */
    public void sendEvent(String name, HashMap parameters) {
        EventEmitter emitter = (EventEmitter) player;

        if (emitter != null) {
            emitter.emit(MapUtils.plus(parameters, new kotlin.Pair("event", name)));
        }
    }

    @Override
    public void onCancel(Object obj) {
        // Dropping the emitter makes later `sendEvent` calls no-ops until the next `onListen`.
        player = null;
    }

    @Override
    public void onListen(Object obj, EventTarget target) {
        player = (EventEmitter) target;
    }

    /**
     * Replaces the verification state, stamping it with the clock only when active. An inactive
     * state gets timestamp 0, which `checkExpiry` never expires. When active and a current outcome
     * exists, that outcome is kept. Example: current outcome X, active call with outcome Y keeps
     * X, while an inactive call stores Y.
     */
    public void updateState(String pvId, String otId, Long issuedAt, boolean active, VerificationOutcome outcome, String errorMessage) {
        AtomicReference atomicReference = (AtomicReference) player;
        long timestamp = active ?
            ((Number) ((Function0) owner).invoke()).longValue() : 0L;

        do {
            VerificationState current = (VerificationState) atomicReference.get();

            VerificationOutcome outcome2 = active && current.outcome != null ? current.outcome : outcome;
            VerificationState next = new VerificationState(pvId, otId, issuedAt, active, timestamp, outcome2, errorMessage, 128);

            // The inner loop retries while the reference still holds the state read; once another
            // thread changes it, the outer loop re-reads and rebuilds the new state from the fresh
            // value.
            do {
                if (atomicReference.compareAndSet(current, next)) {
                    return;
                }
            } while (atomicReference.get() == current);
        } while (true);
    }

    @Override
    public void pause() {
        ((MediaPlayer) player).pause();
    }

    /**
     * Resets before releasing, so any playback is stopped before the native resources are freed.
     */
    @Override
    public void release() {
        MediaPlayer mediaPlayer = (MediaPlayer) player;
        mediaPlayer.reset();
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        ((MediaPlayer) player).reset();
    }

    /**
     * Starts playback by setting the session's rate rather than calling start; on the platform
     * player, a non-zero speed also resumes playback.
     */
    @Override
    public void start() {
        setSpeed2(((SessionState) owner).rate);
    }

    @Override
    public void stop() {
        ((MediaPlayer) player).stop();
    }

    /**
     * Kind 11 renders as "LoaderManager{<this hash> in <host class>{<hash of the host's class>}}",
     * both hashes in hex identity form; other kinds use the default.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 11: {
                StringBuilder sb = new StringBuilder(128);
                sb.append("LoaderManager{");

                int hash = System.identityHashCode(this);
                String tmp1 = Integer.toHexString(hash);
                sb.append(tmp1);
                sb.append(" in ");

                t_2 host = (t_2) owner;
                Class<?> cls = host.getClass();
                sb.append(cls.getSimpleName());
                sb.append("{");

                int classHashCode = System.identityHashCode(cls);
                Integer i2 = classHashCode;

                sb.append(Integer.toHexString(i2));
                sb.append("}}");
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked and T is inferred at the call site as an unchecked type, so the
        // original throwable propagates unchanged. The declared return type only lets callers
        // write `throw`; the method never returns.
        throw (T) thrown;
    }
}
