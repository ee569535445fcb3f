package com.quamenia.ad;

import android.content.Context;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnInitSuccessCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.module.Device;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;

import org.greenrobot.eventbus.EventBus;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * The lock library (EdenApi) as Rx observables for the unlock service: found devices, disconnects,
 * connecting, unlocking and moving parking locks. Lift keys are handed to the main screen as events.
 */
public class BleManager {
    private static BleManager instance;
    /** Milliseconds a connection may take (the library counts in ms, as the lock screens pass it). */
    private static final long CONNECT_TIMEOUT = 8000;

    private final EdenApi edenApi;
    /** The subscription that holds the library's found-device listener; a new one takes it over. */
    private volatile Emitter<Device> foundDevices;
    private final PublishSubject<Void> disconnects = PublishSubject.create();
    private Device advertisingDevice;

    private BleManager(Context context) {
        edenApi = ZkApp.getInstance().getEdenApi();
        // The library drops listeners given before its Bluetooth service is bound: they are given
        // now (service already bound) and again once the binding completes.
        setListeners();
        edenApi.init(new OnInitSuccessCallback() {
            @Override
            public void initSuccess() {
                setListeners();
            }
        });
    }

    private void setListeners() {
        edenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(Device device) {
                if (foundDevices != null) {
                    foundDevices.onNext(device);
                }
            }
        });
        edenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int status, int type) {
                disconnects.onNext(null);
            }
        });
    }

    public static synchronized BleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleManager(context.getApplicationContext());
        }
        return instance;
    }

    public void startScanDevice() {
        edenApi.startScanDevice();
    }

    /**
     * Found devices. Each subscription gives the library the listener again (other screens scan
     * with their own) and takes it from the subscription before, which completes.
     */
    public Observable<Device> foundDeviceObserver() {
        return Observable.create(new Action1<Emitter<Device>>() {
            @Override
            public void call(Emitter<Device> emitter) {
                if (foundDevices != null) {
                    foundDevices.onCompleted();
                }
                foundDevices = emitter;
                setListeners();
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    public Observable<Void> disconnectObserver() {
        return disconnects;
    }

    public Observable<Device> connectDeviceObserver(final Device device) {
        return Observable.create(new Action1<Emitter<Device>>() {
            @Override
            public void call(final Emitter<Device> emitter) {
                edenApi.connectDevice(device, CONNECT_TIMEOUT, new OnConnectCallback() {
                    @Override
                    public void connectError(int errCode, String desc) {
                        emitter.onError(new Exception(desc));
                    }

                    @Override
                    public void connectSuccess(Device connected) {
                        emitter.onNext(connected);
                        emitter.onCompleted();
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /** Opens the connected lock; the library answers status 0 and the battery level when it opened. */
    public Observable<UnlockSuccessEvent> userUnlockObserver(final Device device) {
        return Observable.create(new Action1<Emitter<UnlockSuccessEvent>>() {
            @Override
            public void call(final Emitter<UnlockSuccessEvent> emitter) {
                edenApi.userUnlock(device, new OnUserUnlockCallback() {
                    @Override
                    public void OnUserUnlockCallback(int status, String message, int battery) {
                        if (status == 0) {
                            emitter.onNext(new UnlockSuccessEvent(battery, device));
                            emitter.onCompleted();
                        } else {
                            emitter.onError(new Exception(message));
                        }
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /** Lowers (up: the unlock buttons ask true, the lock buttons false) or raises the connected parking lock. */
    public Observable<UnlockSuccessEvent> userOperateParkLockObserver(final Device device, final boolean up) {
        return Observable.create(new Action1<Emitter<UnlockSuccessEvent>>() {
            @Override
            public void call(final Emitter<UnlockSuccessEvent> emitter) {
                OnUserOptParkLockCallback callback = new OnUserOptParkLockCallback() {
                    @Override
                    public void userOptParkLockCallback(int status, String message, int battery) {
                        if (status == 0) {
                            emitter.onNext(new UnlockSuccessEvent(battery, device, up ? "unlock" : "lock"));
                            emitter.onCompleted();
                        } else {
                            emitter.onError(new Exception(message));
                        }
                    }
                };
                if (up) {
                    edenApi.userParkUnlock(device, callback);
                } else {
                    edenApi.userParkLock(device, callback);
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /** A lift controller answered for this key: an advertising still running for another lift stops. */
    public void responseLCAdvertising(Device device, Key key) {
        if (advertisingDevice != null && !advertisingDevice.getLockMac().equals(device.getLockMac())
                && edenApi.isAdvertising()) {
            edenApi.stopAdvertising();
        }
        advertisingDevice = device;
    }

    /** Lets the main screen pick one of the key's floors and advertise it (SelectFloorSendEvent). */
    public void startLCAdvertising(Device device, Key key) {
        advertisingDevice = device;
        EventBus.getDefault().post(new SelectFloorSendEvent(key.getKeyCaseId(), device, key.getDeviceName(),
                key.getConfig().getEc().getFloors(), key.getId(), key.getIsLeOrZhi()));
    }

    /** The key for this lift has expired: nothing is advertised for it. */
    public void zKeyOverdue(Device device) {
        if (edenApi.isAdvertising()) {
            edenApi.stopAdvertising();
        }
        advertisingDevice = null;
    }

    /** A lift caller is in range: the main screen offers to call the lift (LiftCallerEvent). */
    public void startCallLift(Device device) {
        EventBus.getDefault().post(new LiftCallerEvent(device));
    }
}
