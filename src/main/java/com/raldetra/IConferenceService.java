/*
 * Defines six conference calls that cross a process boundary as Binder transactions. Proxy writes
 * each call's arguments into a Parcel and sends it; Stub.onTransact on the serving side reads them
 * back in the same order and invokes the real method. Every call begins with the interface token
 * and the transId, so both sides share that prefix through start() and the common read at the top
 * of onTransact. Calls block until answered and return nothing; the outcome travels separately
 * under the transId.
 */
package com.raldetra;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.raldetra.model.UserStatuUpdateInfo;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import java.util.List;

/**
 * The conference requests across processes (the AIDL interface of the IM core's conference
 * service): each call carries a transId, and its result comes back on the "video_conference"
 * bus channel under that transId.
 */
public interface IConferenceService extends IInterface {

    void getToken(String transId, String roomId, String role, String user) throws RemoteException;

    void create(String transId, boolean video, long groupId, boolean force, List<KKIdUser> users) throws RemoteException;

    void invite(String transId, String roomId, List<KKIdUser> users) throws RemoteException;

    void getMyConference(String transId) throws RemoteException;

    void action(String transId, UserStatuUpdateInfo userAction) throws RemoteException;

    void ping(String transId, String roomId) throws RemoteException;

    abstract class Stub extends Binder implements IConferenceService {
        private static final String DESCRIPTOR = "com.raldetra.IConferenceService";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION, and onTransact relies on that
         * for its range check, so a new call must take the next number and extend that check.
         */
        static final int TRANSACTION_getToken = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_create = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_invite = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getMyConference = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_action = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_ping = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Within the serving process queryLocalInterface returns the Stub itself and calls skip
         * parceling; otherwise a Proxy wraps the remote binder.
         */
        public static IConferenceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IConferenceService) {
                return (IConferenceService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Lets a client ask which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any code outside the six goes to Binder's default handling.
            if (code < TRANSACTION_getToken || code > TRANSACTION_ping) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose leading token is not this DESCRIPTOR before reading anything
            // else.
            data.enforceInterface(DESCRIPTOR);
            String transId = data.readString();
            switch (code) {
                case TRANSACTION_getToken:
                    // Java evaluates arguments left to right, so the three reads yield roomId,
                    // role and user in the order Proxy.getToken wrote them.
                    getToken(transId, data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_create:
                    // Booleans travel as ints, with non-zero meaning true. The read order video,
                    // groupId, force, users mirrors Proxy.create exactly, and a list written as
                    // null comes back as null.
                    create(transId, data.readInt() != 0, data.readLong(), data.readInt() != 0, data.createTypedArrayList(KKIdUser.CREATOR));
                    break;
                case TRANSACTION_invite:
                    invite(transId, data.readString(), data.createTypedArrayList(KKIdUser.CREATOR));
                    break;
                case TRANSACTION_getMyConference:
                    getMyConference(transId);
                    break;
                case TRANSACTION_action:
                    // The leading int says whether a UserStatuUpdateInfo follows; 0 passes null
                    // without reading further.
                    action(transId, data.readInt() != 0 ? UserStatuUpdateInfo.CREATOR.createFromParcel(data) : null);
                    break;
                default:
                    // After the range check, only TRANSACTION_ping can reach the default branch.
                    ping(transId, data.readString());
                    break;
            }
            // Marks success, so Proxy's readException finds no error to rethrow.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IConferenceService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every request starts with the token and the transId, matching the order in which
             * onTransact reads them.
             */
            private Parcel start(String transId) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(transId);
                return data;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flag 0 makes the call block until the serving side answers; readException
                    // rethrows any error reported in the reply.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled here, so callers must not touch data after call
                    // returns.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getToken(String transId, String roomId, String role, String user) throws RemoteException {
                Parcel data = start(transId);
                data.writeString(roomId);
                data.writeString(role);
                data.writeString(user);
                call(TRANSACTION_getToken, data);
            }

            @Override
            public void create(String transId, boolean video, long groupId, boolean force, List<KKIdUser> users) throws RemoteException {
                Parcel data = start(transId);
                data.writeInt(video ? 1 : 0);
                data.writeLong(groupId);
                data.writeInt(force ? 1 : 0);
                data.writeTypedList(users);
                call(TRANSACTION_create, data);
            }

            @Override
            public void invite(String transId, String roomId, List<KKIdUser> users) throws RemoteException {
                Parcel data = start(transId);
                data.writeString(roomId);
                data.writeTypedList(users);
                call(TRANSACTION_invite, data);
            }

            @Override
            public void getMyConference(String transId) throws RemoteException {
                call(TRANSACTION_getMyConference, start(transId));
            }

            @Override
            public void action(String transId, UserStatuUpdateInfo userAction) throws RemoteException {
                Parcel data = start(transId);
                // Writes the presence flag that onTransact checks before unparcelling.
                if (userAction != null) {
                    data.writeInt(1);
                    userAction.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_action, data);
            }

            @Override
            public void ping(String transId, String roomId) throws RemoteException {
                Parcel data = start(transId);
                data.writeString(roomId);
                call(TRANSACTION_ping, data);
            }
        }
    }
}
