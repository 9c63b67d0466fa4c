/*
 * Holds the remote IBinder and provides the two steps each proxy call uses. newRequestParcel
 * builds a request headed by the interface token. transactForReply sends that request and returns
 * the reply. The caller owns the returned reply and must recycle it, while the request is always
 * recycled here.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {
  /**
   * 与远程服务进行通信的IBinder。
   */
  public final IBinder binder;

  public RemoteProxyBase(IBinder binder) {
    this.binder = binder;
  }

  // 返回与远程服务通信的IBinder。
  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  /**
   * 创建一个Parcel，并写入IAdvertisingIdService的接口描述符。
   */
  public final Parcel newRequestParcel() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    return request;
  }

  /**
   * 执行transact并读取异常；出现RuntimeException时回收回复Parcel，无论如何都回收请求Parcel。
   * 返回回复Parcel。
   */
  public final Parcel transactForReply(int what, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // Flags 0 makes this a blocking two-way call, so the reply is filled in before transact
      // returns.
      this.binder.transact(what, data, reply, /* flags= */ 0);
      // If the service wrote an exception into the reply, readException throws it here, so a
      // returned reply is positioned at the result data.
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }
}
