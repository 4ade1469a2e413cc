package unnamed;

/**
 * 单元名称	AlertText
 * 功能描述	弹出框的自定义数据对象
 */
public final class AlertText {
	/**
	 * Player group
	 */
	public String group;
	/**
	 * Resource path
	 */
	public String resource;
	/**
	 * Content type
	 */
	public String contentType;
}
