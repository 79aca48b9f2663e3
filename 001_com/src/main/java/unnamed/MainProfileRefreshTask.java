package unnamed;

import com.evmebex.android.main.fragment.MainProfileFragment;

/**
 * Class: MainProfileRefreshTask <br>
 * Description: 我的界面刷新任务<br>
 */
public final class MainProfileRefreshTask implements Runnable {

    /* 所属 Fragment */
    private MainProfileFragment fragment;

    /**
     * 初始化 MainProfileRefreshTask 实例
     *
     * @param fragment
     */
    public MainProfileRefreshTask(MainProfileFragment fragment) {
        // run() replaces the adapter items and then fits the list height. The fit must come second
        // so it measures the new item count.
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        /* 适配 */
        MainProfileFragment
                .getGameAdapter(fragment)
                .setItems(
                        MainProfileFragment.getActiveGames(fragment));

        /* 调整高度 */
        MainProfileFragment.fitListViewHeight(MainProfileFragment.getGameListView(fragment));
    }
}
