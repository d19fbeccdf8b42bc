package members

/**
 * A member (or invited member) of the user's team as listed by the team members API.
 */
data class TeamMember(val email: String)
