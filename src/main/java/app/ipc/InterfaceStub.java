/*
 * Base Binder object that acts as its own IInterface and routes incoming calls to
 * dispatchTransaction, which subclasses can override. The mode set at construction picks the
 * default behaviour of both methods.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String descriptor, int version) {
        this.mode = version;
        if(version!=1) {
            this.attachInterface(this, descriptor);
        }else{
            this.attachInterface(this, descriptor);
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (mode) {
            case 0:
                if(code > 16777215) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                }else{
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                return this.dispatchTransaction(code, data, reply, flags);

            default:
                if(code > 16777215) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                }else{
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                return this.dispatchTransaction(code, data, reply, flags);
        }
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (mode) {
            // In mode 0 every code is reported as not handled.
            case 0:
                return false;

            default: throw null;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public final int mode;
}
