package crypto

/** Algorithm of an SSH key; NONE when it is not known. Stored on identities by name. */
enum class KeyType {
    RSA,
    DSA,
    ECDSA,
    ED25519,
    NONE
}
