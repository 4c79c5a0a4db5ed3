package online.calsarex.api

// Returns the part of the text covered by the given inclusive range.
class SubstringByRangeLambda(
    val text: String,
) : Function1<IntRange, String> {

    override fun invoke(range: IntRange): String {
        // Adding 1 makes the inclusive last index exclusive: 2..4 yields three characters.
        return text.subSequence(range.first, range.last + 1).toString()
    }
}
