package com.obvador.app.platform.bridge

import kotlin.coroutines.resume

import kotlinx.coroutines.flow.StateFlow

/**
 * Abstract class with a list of flow slots ([S]).
 */
internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
  protected var slots: Array<S?>? = null
    private set // allocated when needed
  protected var nCollectors: Int = 0
    private set // number of allocated (!free) slots
  protected var nextIndex: Int = 0 // oracle for the next free slot index
  private var subscriptionCount: SubscriptionCountStateFlow? = null  // init lazily, only when collectors need it

  protected abstract fun createSlot(): S
  protected abstract fun createSlotArray(size: Int): Array<S?>

  protected fun allocateSlot(): S {
    // Actually create slot under lock
    var subscriptionCount: SubscriptionCountStateFlow?
    val slot = synchronized(this) {
      // Pull current slots array
      val slots = when (val curSlots = this.slots) {
        // The first allocation starts with two slots, and the array only grows when every slot is
        // taken.
        null -> createSlotArray(2).also { this.slots = it }
        else -> if (nCollectors >= curSlots.size) {
          // Doubling keeps existing slots at their indices, and the new null tail entries are
          // filled lazily below.
          curSlots.copyOf(2 * curSlots.size).also { this.slots = it }
        } else {
          curSlots
        }
      }
      // The search starts at nextIndex and wraps to 0, so slots are handed out round-robin rather
      // than always from the front.
      var index = nextIndex
      // Loop over array of slots to find the first free one
      var slot: S
      // This ends because the growth step above guarantees at least one free slot.
      while (true) {
        slot = slots[index]
          ?: createSlot().also { slots[index] = it } // Make a slot if there is none
        index++
        if (index >= slots.size) {
          index = 0
        }
        if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break // break when found and allocated free slot
      }
      nextIndex = index // update "next free slot" pointer
      nCollectors++ // increment the number of allocated collectors
      subscriptionCount = this.subscriptionCount
      slot
    }
    // The count flow is updated outside the lock, through the reference captured inside it.
    subscriptionCount?.increment(+1)
    return slot
  }

  protected fun freeSlot(slot: S) {
    // Release slot under lock
    val subscriptionCount: SubscriptionCountStateFlow?
    val resumes = synchronized(this) {
      nCollectors--
      subscriptionCount = this.subscriptionCount
      if (nCollectors == 0) nextIndex = 0 // reset index for fairness when all slots are yet again free
      (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
    }
    // Resume suspended coroutines
    resumes.forEach { it?.resume(Unit) }
    // Update collectors count in subscriptionCount
    subscriptionCount?.increment(-1)
  }

  /**
   * It is created on first request, seeded with the current collector count, and later allocations
   * and frees adjust it by one.
   */
  fun getSubscriptionCountFlow(): StateFlow<Int> = synchronized(this) {
    subscriptionCount ?: SubscriptionCountStateFlow(nCollectors).also { subscriptionCount = it }
  }
}
