package shared.ui.actionscontentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the sliding-menu view library of the same name, which no package registry serves.
 * It holds two children, the actions (menu) first and the content second. With the actions shown,
 * the menu fills the width less the spacing width and the content slides right beside it (dimmed
 * by the fade value when fading is on); otherwise the menu is gone and the content fills the view.
 * Swiping, flinging and the shadow are not drawn: their settings are kept only.
 */
public class ActionsContentView extends ViewGroup {

	private int swipingType;
	private int swipingEdgeWidth;
	private int spacingType;
	private int spacingWidth = 100;
	private int actionsSpacingWidth;
	private int fadeType;
	private int fadeValue;
	private boolean shadowVisible;
	private int flingDuration;

	public ActionsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View actions() {
		return getChildAt(0);
	}

	private View content() {
		return getChildAt(1);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		actions().setVisibility(GONE);
	}

	public boolean isActionsShown() {
		return actions().getVisibility() == VISIBLE;
	}

	public void showActions() {
		actions().setVisibility(VISIBLE);
		content().setAlpha(fadeType != 0 ? 1f - fadeValue / 255f : 1f);
		requestLayout();
	}

	public void showContent() {
		actions().setVisibility(GONE);
		content().setAlpha(1f);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		actions().measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - spacingWidth), MeasureSpec.EXACTLY), exactHeight);
		content().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = isActionsShown() ? actions().getMeasuredWidth() + actionsSpacingWidth : 0;
		actions().layout(0, 0, actions().getMeasuredWidth(), b - t);
		content().layout(offset, 0, offset + r - l, b - t);
	}

	public void setSwipingType(int swipingType) {
		this.swipingType = swipingType;
	}

	public void setSwipingEdgeWidth(int swipingEdgeWidth) {
		this.swipingEdgeWidth = swipingEdgeWidth;
	}

	public int getSpacingType() {
		return spacingType;
	}

	public void setSpacingType(int spacingType) {
		this.spacingType = spacingType;
	}

	public int getSpacingWidth() {
		return spacingWidth;
	}

	public void setSpacingWidth(int spacingWidth) {
		this.spacingWidth = spacingWidth;
		requestLayout();
	}

	public void setActionsSpacingWidth(int actionsSpacingWidth) {
		this.actionsSpacingWidth = actionsSpacingWidth;
		requestLayout();
	}

	public void setFadeType(int fadeType) {
		this.fadeType = fadeType;
	}

	public void setFadeValue(int fadeValue) {
		this.fadeValue = fadeValue;
	}

	public void setShadowVisible(boolean shadowVisible) {
		this.shadowVisible = shadowVisible;
	}

	public void setFlingDuration(int flingDuration) {
		this.flingDuration = flingDuration;
	}
}
