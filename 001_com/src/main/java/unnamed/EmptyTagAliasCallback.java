/*
 * Supplies a TagAliasCallback from the JPush library that ignores its result; the constructor
 * argument is not kept.
 */
package unnamed;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class EmptyTagAliasCallback implements TagAliasCallback {
	EmptyTagAliasCallback(DeleteGameInfoCallback callback) {}

	@Override
	public final void gotResult(int code, String alias, Set<String> tags) {
		
	}
}
