package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class NotifySessionFailedTask extends com.google.android.play.core.internal.ag {
  public final SplitInstallSessionManager manager;
  public final int sessionId;
  public final com.google.android.play.core.tasks.i taskSource;

  public NotifySessionFailedTask(SplitInstallSessionManager manager, com.google.android.play.core.tasks.i task, int sessionId, com.google.android.play.core.tasks.i taskSource) {
    super(task);
    this.manager = manager;
    this.sessionId = sessionId;
    this.taskSource = taskSource;
  }

  @Override
  public final void a() {
    try {
      com.google.android.play.core.internal.s service = this.manager.serviceConnection.b();
      Bundle bundle = new Bundle();
      bundle.putInt("session_id", this.sessionId);
      service.c(this.manager.packageName, bundle, SplitInstallSessionManager.extraOptions(), new SessionStateCallback(this.manager, this.taskSource, (int[]) null));
    } catch (RemoteException e) {
      SplitInstallSessionManager.logger.a(e, "notifySessionFailed");
    }
  }
}
