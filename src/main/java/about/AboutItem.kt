package about

/**
 * A row of the about list; AboutUserAdapter picks the view type from the item's class.
 */
interface AboutItem
