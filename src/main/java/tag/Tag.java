package tag;

/**
 * 标签
 * 标签类
 */
public interface Tag {
}
