package app.models;

import a.b.f.a.b_2;
import a.b.f.a.e;
import a.b.f.a.j;
import a.b.f.a.k;
import a.b.f.a.r;
import a.b.f.j.l;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends l {

    public final j fragmentManager;

    public final List<e> fragments;

    public final List<String> fragmentTitles;

    public r  curTransaction = null;
    public e currentPrimaryItem = null;

    public FragmentListPagerAdapter(j fm) {
        this.fragmentManager = fm;
        this.fragments = new ArrayList<>();
        this.fragmentTitles = new ArrayList<>();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = new b_2((k) this.fragmentManager);
        }

        ((b_2) curTransaction).a(new b_2.a_2(6, (e) object));
    }

    @Override
    public void b(ViewGroup container) {
        if (curTransaction != null) {
            // Runs the pending transaction right away on its manager
            b_2 transaction = (b_2) curTransaction;
            if (transaction.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            k manager = transaction.a_5;
            if (manager.l != null && !manager.s) {
                manager.P(true);
                if (transaction.f(manager.u, manager.v)) {
                    manager.b = true;
                    try {
                        manager.g0(manager.u, manager.v);
                    } finally {
                        manager.i();
                    }
                }
                manager.O();
                manager.h();
            }
            curTransaction = null;
        }
    }

    @Override
    public void d(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    // Tag for the fragment shown at the given item id in the given view
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int c() {
        return fragments.size();
    }
}
