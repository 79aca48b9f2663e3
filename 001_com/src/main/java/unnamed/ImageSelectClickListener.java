package unnamed;

import android.view.View;

import com.evmebex.android.common.MultiImgChooseActivity;
import com.evmebex.android.common.MultiImgChooseActivity.ImageAdapter;
import com.evmebex.android.common.MultiImgChooseActivity.ImageAdapter.ViewHolder;

public final class ImageSelectClickListener implements View.OnClickListener {
	private ImageAdapter owner;
    private int position;
    private ViewHolder viewHolder;

    public ImageSelectClickListener(ImageAdapter imageAdapter, int i, ViewHolder viewHolder){
    	this.owner = imageAdapter;
		this.position = i;
		this.viewHolder = viewHolder;
	}
	@Override
	public final void onClick(View v) {
		if (ImageAdapter.getSelected(owner).contains(position)) {
			// Passing a boxed Integer selects remove(Object), so the position value is removed. On
			// a List, a plain int would remove the element at that index instead.
			ImageAdapter.getSelected(owner).remove(new Integer(position));
			viewHolder.checkView.setImageResource(2130837786);
		} else if (ImageAdapter.getSelected(owner).size() < ImageAdapter.getMaxNum(owner)) {
			ImageAdapter.getSelected(owner).add(Integer.valueOf(position));
			viewHolder.checkView.setImageResource(2130837830);
		} else if (ImageAdapter.getHandler(owner) != null) {
			ImageAdapter.getHandler(owner).obtainMessage(1, "最多只能选择" + ImageAdapter.getMaxNum(owner) + "张").sendToTarget();
		}

		// This runs after every branch, including a refused add, so the button colour always
		// matches the current selection count.
		if (ImageAdapter.getSelected(owner).size() > 0) {
			MultiImgChooseActivity.getConfirmButton(ImageAdapter.getActivity(owner)).setTextColor(ImageAdapter.getActivity(owner).getResources().getColor(2131099676));
		} else {
			MultiImgChooseActivity.getConfirmButton(ImageAdapter.getActivity(owner)).setTextColor(ImageAdapter.getActivity(owner).getResources().getColor(2131099708));
		}
		
	}


}
