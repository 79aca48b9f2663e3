/*
 * Shows the device's phone contacts in a list, or a placeholder asking for the contacts permission
 * when it is not granted. onCreate binds the views, opens the database, sets the title and creates
 * two reusable observers, then setupListView posts a one-second permission check. With permission,
 * loadContacts reads on a new thread and delivers on the main thread: a string list goes to
 * ContactListObserver, which passes it to the presenter's syncContacts, while cached PhoneContact
 * lists go to PhoneContactsObserver and on to showContacts. onDestroy cancels the pending check
 * and both subscriptions.
 */
package com.evmebex.android.remessages.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.contacts.ContactsPermissionUtil;
import com.evmebex.android.core.services.entitys.PhoneContact;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.remessages.adapter.PhoneContactAdapter;
import com.evmebex.android.remessages.bean.ContactsListBean;
import com.evmebex.android.remessages.contract.phonecontact.PhoneContactPresenter;
import com.evmebex.android.remessages.contract.phonecontact.PhoneContactView;
import com.evmebex.android.remessages.presenter.PhoneContactPresenterImpl;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PhoneContactActivity extends BaseMvpActivity implements PhoneContactView, View.OnClickListener {

    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.empty_state_view)
    View mEmptyStateView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.mImage_empty_view)
    ImageView mImagemptyview;
    @BindView(R.id.phone_empty_view)
    View mPhoneEmptyview;
    /**
     * Backs the adapter; it starts empty and showContacts swaps in each delivered list.
     */
    private ArrayList<PhoneContact> contacts;


    private PhoneContactsObserver contactsObserver;
    private TitleBarWhite titleBar;
    private ContactListObserver listObserver;
    /**
     * Kept in a field so onDestroy can remove it if it has not run yet.
     */
    private Runnable emptyCheckRunnable;
    private Handler handler = new Handler();
    /**
     * Static, so it is shared by every instance; only when it is true and permission is missing
     * does loadContacts take the cached-contacts branch.
     */
    public static boolean contactsLoaded = false;



    @Override
    public MvpPresenter createPresenter() {
        return createContactsPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation),true);
    }

    private Unbinder unbinder;


    /**
     * Binding must come before setupListView, which uses mListView, and both observers must exist
     * before the delayed check may call loadContacts.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);
        DaoHelper.getInstance().openDatabase("DATABASE_PASSWORD");

        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_0268), () -> false);
        contacts = new ArrayList<>();

        contactsObserver = new PhoneContactsObserver();
        listObserver = new ContactListObserver();
        setupListView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(ContactsPermissionUtil.hasContactsPermission(PhoneContactActivity.this)){
            mPhoneEmptyview.setVisibility(View.GONE);
            showProgressDialog();
            loadContacts();
        }else {
            mPhoneEmptyview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null)
            unbinder.unbind();
        if (handler != null) {
            handler.removeCallbacks(emptyCheckRunnable);
        }
        if (contactsObserver != null) contactsObserver.cancel();
        if (listObserver != null) listObserver.cancel();
        super.onDestroy();
    }


    private void loadContacts() {

        // With no permission and contactsLoaded set, the presenter's cached contacts are emitted;
        // in every other case contacts are read again and the name list is synced. Both run on a
        // new thread and deliver on the main thread.
        if (!ContactsPermissionUtil.hasContactsPermission((Context) this) && contactsLoaded) {
            Observable.create(new ObservableOnSubscribe<ArrayList<PhoneContact>>() {
                @Override
                public void subscribe(ObservableEmitter<ArrayList<PhoneContact>> e) throws Exception {
                    ArrayList<PhoneContact> macrosArray = new ArrayList<PhoneContact>();
                    // The cached entries are copied into a new list before emitting, so
                    // showContacts keeps that list rather than the one the presenter returned.
                    macrosArray.addAll(((PhoneContactPresenter) presenter).getCachedContacts());
                    e.onNext(macrosArray);
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contactsObserver);
        } else {
            Observable.create(new ObservableOnSubscribe<ContactsListBean>() {
                @Override
                public void subscribe(ObservableEmitter<ContactsListBean> e) throws Exception {
                    // 获取联系人列表
                    final WeakReference<Context> contextWeakReference = new WeakReference<Context>(getContext());
                    Context context = contextWeakReference.get();
                    // Contacts are read with this activity's context before the presenter is asked
                    // for its list; if the presenter or the list is null nothing is emitted and
                    // listObserver gets no value.
                    ContactsPermissionUtil.readContacts(context);
                    if (presenter != null) {
                        List<String> contactsList = ((PhoneContactPresenter) presenter).getContactList();
                        if (contactsList != null) {
                            ContactsListBean contacts = new ContactsListBean(contactsList);
                            e.onNext(contacts);
                        }
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listObserver);
        }

    }

    private void requestContactsPermission() {
        // Below API 23 the permission is granted at install time, so it is only checked; if
        // canReadContacts is false nothing happens. From API 23 it is requested at runtime and
        // rxPermissions is created once, then reused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 当前请求权限小于6
            if (ContactsPermissionUtil.canReadContacts((Context) this)) {
                // 有权限 加载联系人列表
                mPhoneEmptyview.setVisibility(View.GONE);
                loadContacts();
            }
        } else {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(PhoneContactActivity.this);
            }
            rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    // On a grant, contacts load only if the check agrees; on a denial a toast is
                    // shown and the app's system details page opens so the user can grant it by
                    // hand, and onRestart then checks again.
                    if (aBoolean) {
                        if (ContactsPermissionUtil.hasContactsPermission((Context) PhoneContactActivity.this)) {
                            loadContacts();
                        }
                    } else {
                        ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1215);
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name tells the details
                        // screen which app to show.
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_contacts;
    }

    public void onLoadFinished() {

    }

    /**
     * Shows the progress dialog at once and waits 1000 ms before checking the permission. For
     * example, if the activity is destroyed after 600 ms, onDestroy removes the check and it never
     * runs.
     */
    public void setupListView() {
        showProgressDialog();
        contactsAdapter = new PhoneContactAdapter(this, mListView, contacts);
        mListView.setAdapter(contactsAdapter);
        emptyCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (ContactsPermissionUtil.hasContactsPermission(PhoneContactActivity.this)) {
                    mPhoneEmptyview.setVisibility(View.GONE);
                    loadContacts();
                } else {
                    dismissProgressDialog();
                    mPhoneEmptyview.setVisibility(View.VISIBLE);
                }
            }
        };
        handler.postDelayed(emptyCheckRunnable, 1000);
    }

    @OnClick(R.id.open_adress)
    void ckOpenAdress() {
        requestContactsPermission();
    }

    class ContactListObserver implements Observer {

        private Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            // One instance serves every load, so each subscription overwrites this and cancel
            // disposes only the latest one.
            disposable = d;
        }

        @Override
        public void onNext(Object t) {
            sendContacts((ContactsListBean) t);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

        /**
         * Hands the name list to the presenter; nothing in this class reads a result back.
         */
        public void sendContacts(ContactsListBean bean) {
            ((PhoneContactPresenter) presenter).syncContacts(bean);
        }

        public void cancel() {
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    private PhoneContactAdapter contactsAdapter;

    @Override
    public void showError(String error) {

    }

    @Subscribe
    public void onEvent(EventInvitePassed event) {
        requestContactsPermission();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showContacts(ArrayList<PhoneContact> phoneContacts) {
        if (phoneContacts.size() > 0) {
            mPhoneEmptyview.setVisibility(View.GONE);
            dismissProgressDialog();
            mEmptyStateView.setVisibility(View.GONE);
            // The field and the adapter now share the same list object.
            this.contacts = phoneContacts;
            contactsAdapter.setData(contacts);
        } else {
            mPhoneEmptyview.setVisibility(View.GONE);
            dismissProgressDialog();
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(getString(R.string.a_1494));
            mEmptyStateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyState() {
        mPhoneEmptyview.setVisibility(View.GONE);
        dismissProgressDialog();
        mEmptyText.setVisibility(View.VISIBLE);
        mEmptyText.setText(getString(R.string.a_1494));
        mEmptyStateView.setVisibility(View.VISIBLE);
    }

    public PhoneContactPresenter createContactsPresenter() {
        return new PhoneContactPresenterImpl();
    }


    /**
     * Receives the ArrayList of PhoneContact emitted by the cached branch of loadContacts and
     * shows it through the MVP view.
     */
    class PhoneContactsObserver implements Observer {

        private Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Object t) {
            // Unchecked cast: the emitted value is assumed to be a list of PhoneContact.
            pushContacts((ArrayList) t);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

        public void pushContacts(ArrayList<PhoneContact> contacts) {
            // The view returned by getMvpView is cast to PhoneContactView, so it must implement
            // that interface for showContacts to be reached.
            PhoneContactView contactsView = (PhoneContactView) getMvpView();
            contactsView.showContacts(contacts);
        }

        public void cancel() {
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_adress:
                requestContactsPermission();
                break;
        }
    }
}
