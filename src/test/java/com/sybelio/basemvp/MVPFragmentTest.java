/*
 * Hosts a minimal MVPFragment subclass in a container of a FragmentActivity and steps it through
 * add, detach, attach and remove, using commitNow each time. Page's loadData notes whether the
 * presenter already holds the view when loading runs. The test checks that loading happens once
 * and bound, that detach and attach reuse the same root view and presenter, and that removal
 * leaves the presenter's view null.
 */
package com.sybelio.basemvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MVPFragmentTest {

    static class Shown implements MvpView {
    }

    static class Counter extends BasePresenter<Shown> {
        Counter(Context context) {
            super(context);
        }
    }

    /**
     * Public and static so the fragment manager can instantiate it.
     */
    public static class Page extends MVPFragment<Counter, Shown> {
        final StringBuilder loads = new StringBuilder();

        @Override
        protected Counter createPresenter() {
            return new Counter(context);
        }

        @Override
        protected Shown createMvpView() {
            return new Shown();
        }

        @Override
        protected void loadData() {
            // Appends one word per call, so the string shows both how many loads ran and whether
            // the view was bound for each.
            loads.append(presenter.view != null ? "bound " : "unbound ");
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Uses the fragment's context field, which must already be set when the view is
            // created.
            return new FrameLayout(context);
        }
    }

    @Test
    public void thePresenterIsBoundBeforeLoadingAndKeepsTheViewUntilTheFragmentGoes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        // A generated id lets the transaction place the page in this container.
        box.setId(View.generateViewId());
        activity.setContentView(box);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Page page = new Page();
        fragments.beginTransaction().add(box.getId(), page).commitNow();
        View root = page.getView();
        Counter presenter = page.presenter;
        assertSame(activity, presenter.context);

        // A page that leaves its pager and comes back keeps its root view and presenter.
        fragments.beginTransaction().detach(page).commitNow();
        assertEquals(0, box.getChildCount());
        fragments.beginTransaction().attach(page).commitNow();
        assertSame(root, box.getChildAt(0));
        assertSame(presenter, page.presenter);
        // Still a single bound load: reattaching does not load again.
        assertEquals("bound ", page.loads.toString());

        fragments.beginTransaction().remove(page).commitNow();
        // Removing the fragment unbinds the view from the presenter.
        assertNull(presenter.view);
    }
}
