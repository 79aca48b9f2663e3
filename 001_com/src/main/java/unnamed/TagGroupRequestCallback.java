/*
 * Volley callback for one page of tag groups, built with the refresh flag of its load. It merges
 * the groups into the fragment's list and then sends the fragment's handler what to redraw:
 * message 1 after a refresh, 6 after a further page, and 7 with text for a toast. Views are left
 * to the handler; this class only changes the list and the offset.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.V2TagPageEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.fragment.TagGroupFragment;

import java.util.ArrayList;

public final class TagGroupRequestCallback implements IVolleyRequestResult {
    private TagGroupFragment fragment;
    private boolean refresh;

    public TagGroupRequestCallback(TagGroupFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onRequestSuccess(boolean bln, Object data, IVolleyRequestResult.ErrorMessage errorMessage) {
        // Both 2 and 3 are sent on every outcome, so whichever of refresh or load-more is showing
        // is ended.
        if(TagGroupFragment.getHandler(fragment) != null){
            TagGroupFragment.getHandler(fragment).sendEmptyMessage(2);
            TagGroupFragment.getHandler(fragment).sendEmptyMessage(3);
        }

        if (bln){
            if (data != null && data instanceof V2TagPageEntity) {
                V2TagPageEntity pages = (V2TagPageEntity) data;
                if (TagGroupFragment.getGroups(fragment) == null) {
                    TagGroupFragment.setGroups(fragment,new ArrayList());
                }
                // The response timestamp becomes the fragment's offset before the list changes,
                // even when the page is empty.
                fragment.setOffset(pages.getTimestamp());
                if (refresh){
                    // A refresh clears and refills the list: 20 held groups and a 10-group
                    // response leave 10, while a further page would leave 30.
                    TagGroupFragment.getGroups(fragment).clear();
                }
                if (pages.getGroupList() != null && pages.getGroupList().size() > 0){
                    TagGroupFragment.getGroups(fragment).addAll(pages.getGroupList());
                }
                else if(!refresh){
                    if(TagGroupFragment.getHandler(fragment) != null){
                        TagGroupFragment.getHandler(fragment).obtainMessage(7,"没有更多啦").sendToTarget();
                    }
                }

                // Sent even when the page held no groups, so a cleared refresh still redraws as
                // empty.
                if (refresh){
                    if(TagGroupFragment.getHandler(fragment) != null){
                        TagGroupFragment.getHandler(fragment).sendEmptyMessage(1);
                    }
                }else{
                    if(TagGroupFragment.getHandler(fragment) != null){
                        TagGroupFragment.getHandler(fragment).sendEmptyMessage(6);
                    }
                }

            }else{
                // Data that is missing or of another type only produces a toast after a load-more;
                // a refresh leaves list and views unchanged.
                if(!refresh){
                    if(TagGroupFragment.getHandler(fragment) != null){
                        TagGroupFragment.getHandler(fragment).obtainMessage(7,"没有更多啦").sendToTarget();
                    }
                }
            }

        }else{
            // A failed request toasts its error text only when there is some; otherwise nothing
            // follows messages 2 and 3.
            if(errorMessage != null && !StringUtils.isEmptyOrNull(errorMessage.getErrorMsg())){
                if(TagGroupFragment.getHandler(fragment) != null){
                    TagGroupFragment.getHandler(fragment).obtainMessage(7,errorMessage.getErrorMsg()).sendToTarget();
                }
            }
        }
    }
}
