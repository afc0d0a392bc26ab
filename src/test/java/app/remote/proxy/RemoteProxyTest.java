/*
 * Checks RemoteProxy against an in-process Binder that doubles an int. The Doubler subclass writes
 * its argument into the parcel from obtainRequestParcel and reads the reply that transactChecked
 * returns. The service keeps references to both parcels, so after a call the tests can read
 * dataSize() to see that they were recycled. Setting failure makes the service reply with an
 * exception that transactChecked must rethrow.
 */
package app.remote.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {

    private static final String DESCRIPTOR = "app.remote.proxy.Doubler";

    private Parcel request;
    private Parcel response;
    private RuntimeException failure;

    /** The remote side: it checks the token and doubles a number, or reports a failure. */
    private final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException unless the request begins with this
            // descriptor token, so a passing call shows the proxy wrote it.
            data.enforceInterface(DESCRIPTOR);
            request = data;
            response = reply;
            if (failure != null) {
                reply.writeException(failure);
            } else {
                reply.writeNoException();
                // The token has already been consumed, so readInt gets the argument: 21 comes back
                // as 42.
                reply.writeInt(data.readInt() * 2);
            }
            // Returning true marks the transaction as handled; code and flags are ignored, so any
            // code doubles.
            return true;
        }
    };

    private static class Doubler extends RemoteProxy {
        Doubler(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        int twice(int value) throws RemoteException {
            Parcel data = obtainRequestParcel();
            data.writeInt(value);
            Parcel reply = transactChecked(1, data);
            int result = reply.readInt();
            // On success the caller owns the reply and recycles it; the request parcel is left to
            // transactChecked.
            reply.recycle();
            return result;
        }
    }

    @Test
    public void requestCarriesTheTokenAndTheReplyComesBack() throws RemoteException {
        assertEquals(42, new Doubler(service).twice(21));
        // A size of zero shows the request parcel was recycled once the call returned.
        assertEquals(0, request.dataSize());
    }

    @Test
    public void remoteExceptionIsRethrownAfterBothParcelsAreRecycled() throws RemoteException {
        // IllegalStateException is one of the types Parcel.writeException carries, so the caller
        // sees the same type with its message.
        failure = new IllegalStateException("busy");
        try {
            new Doubler(service).twice(21);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("busy", expected.getMessage());
        }
        // Both parcels must be recycled on the failure path as well, before the exception leaves
        // transactChecked.
        assertEquals(0, request.dataSize());
        assertEquals(0, response.dataSize());
    }
}
