/*
 * Empty type with no fields or methods; it holds no state.
 */
package net.lanlemex.news.ui.base;

public class BaseBean {
}
