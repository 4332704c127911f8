package tag;

/**
 * 默认 Tag 的实现
 */
public class DefaultTag implements Tag {
}
