/*
 * Abstract Binder-side base for AdIdService that declares a zero flags constant.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdIdServiceStub extends Binder implements AdIdService, IInterface {

  public static final int DEFAULT_FLAGS = 0;
}
