package android.wheel.myview;

/**
 * 上面轮显示item适配器
 * 
 */
public interface WheelAdapter {
	/**
	 * 获取item总数量
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 *获取指定位置的item
	 * @param index
	 *            the item index
	 * @return
	 */
	public String getItem(int index);

	/**
	 * 获取item的最大长度
	 * @return
	 */
	public int getMaximumLength();
}
