package unnamed;

/**
 * 单元名称	AlertText
 * 功能描述	弹出框的自定义数据对象
 */
public final class AlertText {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 描述
	 */
	public String message;
	/**
	 * 标签
	 */
	public String label;
}
