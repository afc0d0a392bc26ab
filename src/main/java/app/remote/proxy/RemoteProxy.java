/*
 * Serves as a base for Binder client proxies. A subclass gets a request from obtainRequestParcel,
 * which writes the interface descriptor token first, then adds its arguments and passes the
 * request to transactChecked with a transaction code. The request is recycled there in every case,
 * and the returned response belongs to the caller, who must read and recycle it.
 */
package app.remote.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface
{

    private final String descriptor;
    private final IBinder binder;

    protected RemoteProxy(IBinder binder, String descriptor)
    {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final Parcel transactChecked(int code, Parcel request) throws RemoteException
    {
        Parcel response = Parcel.obtain();
        try
        {
            // Flags 0 makes this a two-way call that blocks until the remote side replies.
            binder.transact(code, request, response, /*flags*/ 0);
            response.readException();
        }
            catch (RuntimeException | RemoteException exception)
        {
            // On a runtime or remote error, including one rethrown by readException from the
            // remote side, the response is freed before rethrowing.
            response.recycle();
            throw exception;
        }
        finally
        {
            request.recycle();
        }
        return response;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainRequestParcel()
    {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

}
