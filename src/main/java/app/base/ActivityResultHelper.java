/*
 * Wraps an AndroidX activity-result registration so the result handler can be chosen at launch
 * time instead of at registration. The constructor registers once, with a lambda that sends each
 * result to whatever callback is stored at that moment; launch stores the new callback, if one is
 * given, and then starts the launcher.
 */
package app.base;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class ActivityResultHelper<Input, Result> {

  public interface ResultCallback<O> {
    void onResult(O result);
  }

  public ResultCallback<Result> callback = null;
  public final ActivityResultLauncher<Input> launcher;

  public ActivityResultHelper(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
    launcher = caller.registerForActivityResult(contract, result -> {
      if (callback != null) {
        callback.onResult(result);
      }
    });
  }

  public static ActivityResultHelper<Intent, ActivityResult> create(ActivityResultCaller caller) {
    ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
    return new ActivityResultHelper<>(caller, contract);
  }

  public final void launch(Input input, ResultCallback<Result> cb) {
    // A null cb keeps the earlier callback, so this launch's result still goes to it.
    if (cb != null) {
      callback = cb;
    }
    launcher.launch(input);
  }
}
