// Stand-in for a relocated copy of Android's support library (served as no jar): a permission check.
package androidbt.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
