/*
 * Four footer states; each makes exactly one state view visible.
 */
package app.loadmore

enum class LoadMoreStatus {
    Complete, Loading, Fail, End
}
