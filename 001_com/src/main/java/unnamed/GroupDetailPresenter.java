package unnamed;

/**
 * The presenter slot of the group detail screen, which keeps one through its accessors.
 */
public final class GroupDetailPresenter {
}
