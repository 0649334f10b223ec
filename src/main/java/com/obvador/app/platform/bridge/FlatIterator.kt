/*
 * Walks nested iterators depth-first without recursion. Each next() returns an item, then steps
 * into that item's non-empty child iterator and pushes the current iterator on a stack. After a
 * leaf it pops back to the nearest parent that still has items.
 */
package com.obvador.app.platform.bridge

/**
 * 扁平迭代器，能够支持嵌套结构的遍历。
 *
 * 构造时需要提供一个[transform]函数，用于将元素的转换为对应的迭代器。配合标准库提供的[Sequence]，
 * 可以很方便的实现树形非递归遍历。如：
 *
 * ```
 * FlatIterator(listOf(tree).iterator(), Node::children).asSequence().take(3).toList()
 * ```
 */
class FlatIterator<T>(current: Iterator<T>, val transform: (T) -> Iterator<T>?) : Iterator<T> {
  private val stack = mutableListOf<Iterator<T>>()
  private var current: Iterator<T> = current

  override fun hasNext(): Boolean {
    return current.hasNext()
  }

  override fun next(): T {
    val t = current.next()
    advance(t)
    return t
  }

  /**
   * 根据[item]的子迭代器切换当前迭代器
   */
  fun advance(item: T) {
    val childIter = transform(item)
    // hasNext only checks current, so this unwinding has to happen right after a leaf; otherwise
    // an exhausted child would end the walk early.
    if (childIter == null || !childIter.hasNext()) { // leaf node
      // 找到下一个非空的迭代器
      while (!current.hasNext() && stack.isNotEmpty()) {
        current = stack.last()
        stack.removeAt(stack.lastIndex)
      }
    } else {
      // tree node has children
      stack.add(current)
      current = childIter
    }
  }
}
