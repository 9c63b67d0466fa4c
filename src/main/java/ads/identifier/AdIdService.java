/*
 * Binder interface for reading the advertising ID and for reading or setting the limit-ad-tracking
 * flag; every call can throw RemoteException.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {

  // 获取广告跟踪标识符。
  String getId() throws RemoteException;

  // 设置是否限制广告跟踪，返回服务的应答。
  boolean setAdTrackingLimited(boolean isTrackingLimited) throws RemoteException;

  // 查询广告跟踪是否受限。
  boolean isAdTrackingLimited() throws RemoteException;

}
