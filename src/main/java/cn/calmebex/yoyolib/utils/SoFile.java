/*
 * Declares an empty deprecated class with no members.
 */
package cn.calmebex.yoyolib.utils;

@Deprecated
public class SoFile {
}
