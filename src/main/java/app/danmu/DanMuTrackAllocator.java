/*
 * Decides whether a new danmu item may begin showing by checking the space behind the latest
 * showing item of its type. One tail is kept for scrolling items and one for fixed items.
 */
package app.danmu;

import app.model.DanMuItem;

public class DanMuTrackAllocator {
    public int maxGap = 60;
    public float speed = 3f;
    public DanMuItem fixedTail;
    public DanMuItem scrollTail;
    public int screenWidth;
    public int scrollTrackCount;
    public int fixedTrackCount;

    public void assignTrack(DanMuItem running) {
        //已处理的item不再处理
        if (running.isProcessed())
            return;
        running.setSpeed(speed);
        if (running.getType() == DanMuItem.TYPE_SCROLL) {//滚动弹幕
            int gap = 0;
            if (scrollTail != null) {
                //获取尾部item距离屏幕右边的距离
                gap = (int) (screenWidth - scrollTail.getX() - scrollTail.getWidth());
            }
            // Example: screenWidth 1080 and a tail at x 900 with width 100 give a gap of 80, which
            // is above maxGap 60, so the item shows and becomes the new tail; otherwise it stays
            // unshown and the tail is kept.
            if (scrollTail == null || !scrollTail.isShowing() || gap > maxGap) {
                running.setShowing(true);
                scrollTail = running;
            }
        } else if (running.getType() == DanMuItem.TYPE_FIXED) {//固定弹幕
            int gap = 0;
            if (fixedTail != null) {
                gap = (int) fixedTail.getX();
            }
            if (fixedTail == null || !fixedTail.isShowing() || gap > maxGap) {
                running.setShowing(true);
                fixedTail = running;
            }
        }
    }
}
