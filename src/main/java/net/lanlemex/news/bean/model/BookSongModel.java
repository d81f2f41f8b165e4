/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package net.lanlemex.news.bean.model;

public class BookSongModel {
}
