package jp.obririx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder interface of LogcatService: a client that binds the service sets the parent process
 * id and stops the log capture through it.
 */
public interface ILogcatService extends IInterface {
    void setParentPId(int pid);

    void setLogBreak();

    /** The service side: LogcatService returns a subclass of it from onBind. */
    abstract class Stub extends Binder implements ILogcatService {
        public Stub() {
            attachInterface(this, ILogcatService.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
