package net.lanlemex.news.model;

/**
 * @ClassName: 数据处理类
 */

public class ModelManager {
}
