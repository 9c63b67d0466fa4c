package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends RemoteProxyBase implements AdIdService {
  public AdIdServiceProxy(IBinder binder) {
    super(binder);
  }

  /**
   * Codes 1, 2 and 6 must match the transaction numbering on the service side.
   */
  @Override
  public final String getId() throws RemoteException {
    // 创建一个Parcel，写入 IAdvertisingIdService 服务的 InterfaceDescriptor。
    Parcel request = newRequestParcel();
    // 执行事务 1，出错时回收回复 Parcel，并总是回收请求 Parcel。
    Parcel reply = transactForReply(1, request);
    // 读回字符串，然后回收 Parcel。
    String result = reply.readString();
    // The string is read before recycling. It is null if the service wrote a null string.
    reply.recycle();
    return result;
  }

  @Override
  public final boolean setAdTrackingLimited(boolean isTrackingLimited) throws RemoteException {
    // 创建一个Parcel，写入 IAdvertisingIdService 服务的 InterfaceDescriptor。
    Parcel request = newRequestParcel();

    // 写入参数：1 表示限制跟踪，0 表示不限制。
    request.writeInt(isTrackingLimited ? 1 : 0);

    // 执行事务 2，出错时回收回复 Parcel，并总是回收请求 Parcel。
    Parcel reply = transactForReply(2, request);

    // 读出结果（非 0 即为 true），回收 Parcel 并返回。
    boolean result = reply.readInt() != 0;
    reply.recycle();
    return result;
  }

  @Override
  public final boolean isAdTrackingLimited() throws RemoteException {
    // 创建一个Parcel，写入 IAdvertisingIdService 服务的 InterfaceDescriptor。
    Parcel request = newRequestParcel();

    // 执行事务 6，出错时回收回复 Parcel，并总是回收请求 Parcel。
    Parcel reply = transactForReply(6, request);

    // 读出结果（非 0 即为 true），回收 Parcel 并返回。
    boolean result = reply.readInt() != 0;
    // The value is read before recycle, because the Parcel goes back to the pool afterwards.
    reply.recycle();
    return result;
  }
}
