/*
 * Activity base that publishes each lifecycle step as an a_2 value on a BehaviorSubject, so Rx
 * streams can end with the activity. Create, start and resume are emitted after the super call.
 * Pause, stop and destroy are emitted before it, so subscribers see the event while the activity
 * is still in that state. bindToLifecycle builds a transformer from this subject that ends a
 * stream at the event which b.a maps the current one to.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.android.a_2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import lifecycle.EventMatchFunction;
import lifecycle.LifecycleFilters;
import lifecycle.UntilEventTransformer;

public abstract class BaseActivity2 extends AppCompatActivity {
    /**
     * A BehaviorSubject replays the latest event to new subscribers, and bindToLifecycle relies on
     * that to read the current state when it binds.
     */
    public final BehaviorSubject<a_2> lifecycleSubject = BehaviorSubject.create();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(a_2.CREATE);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(a_2.DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onPause() {
        lifecycleSubject.onNext(a_2.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(a_2.RESUME);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(a_2.START);
    }

    @CallSuper
    @Override
    public void onStop() {
        lifecycleSubject.onNext(a_2.STOP);
        super.onStop();
    }

    @CheckResult
    @NonNull
    public final <T> UntilEventTransformer<T> bindToLifecycle() {
        // Applied to the first observed event to get the event the stream waits for.
        Function correspondingEvents = com.trello.rxlifecycle2.android.b.a;
        Observable observable = lifecycleSubject;
        if (observable == null) {
            throw new NullPointerException("lifecycle == null");
        }
        // Completes once the event matching the first observed lifecycle event arrives
        Observable shared = observable.share();
        // share lets take(1) and skip(1) use one subscription; skip(1) drops the replayed current
        // event so that only later events are compared with the mapped one by EventMatchFunction.
        Observable untilEvent = Observable.combineLatest(shared.take(1L).map(correspondingEvents), shared.skip(1L), new EventMatchFunction())
                .onErrorReturn(LifecycleFilters.ERROR_RETURN).filter(LifecycleFilters.COMPLETE_FILTER);
        return new UntilEventTransformer<>(untilEvent);
    }
}
