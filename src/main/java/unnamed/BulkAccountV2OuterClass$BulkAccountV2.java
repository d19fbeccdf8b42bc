package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class BulkAccountV2OuterClass$BulkAccountV2 extends GeneratedMessageLite<BulkAccountV2OuterClass$BulkAccountV2, BulkAccountV2OuterClass$BulkAccountV2.Builder>
        implements MessageLiteOrBuilder {
    public static final int ACCESS_OBJECTS_FIELD_NUMBER = 7;
    public static final int ACCOUNT_FIELD_NUMBER = 5;
    private static volatile Parser<BulkAccountV2OuterClass$BulkAccountV2> PARSER = null;
    public static final int PERSONAL_SUBSCRIPTION_FIELD_NUMBER = 3;
    public static final int STUDENT_FIELD_NUMBER = 2;
    public static final int TEAM_FIELD_NUMBER = 6;
    public static final int TEAM_SUBSCRIPTION_FIELD_NUMBER = 4;
    public static final int TRIAL_FIELD_NUMBER = 1;
    private static final BulkAccountV2OuterClass$BulkAccountV2 DEFAULT_INSTANCE = new BulkAccountV2OuterClass$BulkAccountV2();
    private BulkAccountV2OuterClass$AccountV2 account_;
    private BulkAccountV2OuterClass$SubscriptionV2 personalSubscription_;
    private BulkAccountOuterClass$Student student_;
    private BulkAccountV2OuterClass$SubscriptionV2 teamSubscription_;
    private BulkAccountOuterClass$Team team_;
    private BulkAccountV2OuterClass$TrialV2 trial_;
    private Internal.ProtobufList<BulkAccountV2OuterClass$AccessObject> accessObjects_ = GeneratedMessageLite.emptyProtobufList();

    private BulkAccountV2OuterClass$BulkAccountV2() {
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$BulkAccountV2.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$BulkAccountV2, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(BulkAccountV2OuterClass$BulkAccountV2.DEFAULT_INSTANCE);
        }
    }

    public BulkAccountV2OuterClass$TrialV2 getTrial() {
        BulkAccountV2OuterClass$TrialV2 trial = this.trial_;
        return trial == null ? BulkAccountV2OuterClass$TrialV2.getDefaultInstance() : trial;
    }

    private void setTrial(BulkAccountV2OuterClass$TrialV2 trial) {
        trial.getClass();
        this.trial_ = trial;
    }

    private void mergeTrial(BulkAccountV2OuterClass$TrialV2 trial) {
        trial.getClass();
        BulkAccountV2OuterClass$TrialV2 current = this.trial_;
        if (current == null || current == BulkAccountV2OuterClass$TrialV2.getDefaultInstance()) {
            this.trial_ = trial;
        } else {
            this.trial_ = BulkAccountV2OuterClass$TrialV2.newBuilder(this.trial_).mergeFrom(trial).buildPartial();
        }
    }

    private void clearTrial() {
        this.trial_ = null;
    }

    public BulkAccountOuterClass$Student getStudent() {
        BulkAccountOuterClass$Student student = this.student_;
        return student == null ? BulkAccountOuterClass$Student.getDefaultInstance() : student;
    }

    private void setStudent(BulkAccountOuterClass$Student student) {
        student.getClass();
        this.student_ = student;
    }

    private void mergeStudent(BulkAccountOuterClass$Student student) {
        student.getClass();
        BulkAccountOuterClass$Student current = this.student_;
        if (current == null || current == BulkAccountOuterClass$Student.getDefaultInstance()) {
            this.student_ = student;
        } else {
            this.student_ = BulkAccountOuterClass$Student.newBuilder(this.student_).mergeFrom(student).buildPartial();
        }
    }

    private void clearStudent() {
        this.student_ = null;
    }

    public BulkAccountV2OuterClass$SubscriptionV2 getPersonalSubscription() {
        BulkAccountV2OuterClass$SubscriptionV2 subscriptionV2 = this.personalSubscription_;
        return subscriptionV2 == null ? BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance() : subscriptionV2;
    }

    private void setPersonalSubscription(BulkAccountV2OuterClass$SubscriptionV2 subscriptionV2) {
        subscriptionV2.getClass();
        this.personalSubscription_ = subscriptionV2;
    }

    private void mergePersonalSubscription(BulkAccountV2OuterClass$SubscriptionV2 subscriptionV2) {
        subscriptionV2.getClass();
        BulkAccountV2OuterClass$SubscriptionV2 current = this.personalSubscription_;
        if (current == null || current == BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance()) {
            this.personalSubscription_ = subscriptionV2;
        } else {
            this.personalSubscription_ = BulkAccountV2OuterClass$SubscriptionV2.newBuilder(this.personalSubscription_).mergeFrom(subscriptionV2).buildPartial();
        }
    }

    private void clearPersonalSubscription() {
        this.personalSubscription_ = null;
    }

    public BulkAccountV2OuterClass$SubscriptionV2 getTeamSubscription() {
        BulkAccountV2OuterClass$SubscriptionV2 subscriptionV2 = this.teamSubscription_;
        return subscriptionV2 == null ? BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance() : subscriptionV2;
    }

    private void setTeamSubscription(BulkAccountV2OuterClass$SubscriptionV2 subscriptionV2) {
        subscriptionV2.getClass();
        this.teamSubscription_ = subscriptionV2;
    }

    private void mergeTeamSubscription(BulkAccountV2OuterClass$SubscriptionV2 subscriptionV2) {
        subscriptionV2.getClass();
        BulkAccountV2OuterClass$SubscriptionV2 current = this.teamSubscription_;
        if (current == null || current == BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance()) {
            this.teamSubscription_ = subscriptionV2;
        } else {
            this.teamSubscription_ = BulkAccountV2OuterClass$SubscriptionV2.newBuilder(this.teamSubscription_).mergeFrom(subscriptionV2).buildPartial();
        }
    }

    private void clearTeamSubscription() {
        this.teamSubscription_ = null;
    }

    public BulkAccountV2OuterClass$AccountV2 getAccount() {
        BulkAccountV2OuterClass$AccountV2 accountV2 = this.account_;
        return accountV2 == null ? BulkAccountV2OuterClass$AccountV2.getDefaultInstance() : accountV2;
    }

    private void setAccount(BulkAccountV2OuterClass$AccountV2 accountV2) {
        accountV2.getClass();
        this.account_ = accountV2;
    }

    private void mergeAccount(BulkAccountV2OuterClass$AccountV2 accountV2) {
        accountV2.getClass();
        BulkAccountV2OuterClass$AccountV2 current = this.account_;
        if (current == null || current == BulkAccountV2OuterClass$AccountV2.getDefaultInstance()) {
            this.account_ = accountV2;
        } else {
            this.account_ = BulkAccountV2OuterClass$AccountV2.newBuilder(this.account_).mergeFrom(accountV2).buildPartial();
        }
    }

    private void clearAccount() {
        this.account_ = null;
    }

    public BulkAccountOuterClass$Team getTeam() {
        BulkAccountOuterClass$Team team = this.team_;
        return team == null ? BulkAccountOuterClass$Team.getDefaultInstance() : team;
    }

    private void setTeam(BulkAccountOuterClass$Team team) {
        team.getClass();
        this.team_ = team;
    }

    private void mergeTeam(BulkAccountOuterClass$Team team) {
        team.getClass();
        BulkAccountOuterClass$Team current = this.team_;
        if (current == null || current == BulkAccountOuterClass$Team.getDefaultInstance()) {
            this.team_ = team;
        } else {
            this.team_ = BulkAccountOuterClass$Team.newBuilder(this.team_).mergeFrom(team).buildPartial();
        }
    }

    private void clearTeam() {
        this.team_ = null;
    }

    public List<BulkAccountV2OuterClass$AccessObject> getAccessObjectsList() {
        return this.accessObjects_;
    }

    public List<? extends AccessObjectOrBuilder> getAccessObjectsOrBuilderList() {
        return this.accessObjects_;
    }

    public int getAccessObjectsCount() {
        return this.accessObjects_.size();
    }

    public BulkAccountV2OuterClass$AccessObject getAccessObjects(int i) {
        return this.accessObjects_.get(i);
    }

    public AccessObjectOrBuilder getAccessObjectsOrBuilder(int i) {
        return this.accessObjects_.get(i);
    }

    private void ensureAccessObjectsIsMutable() {
        Internal.ProtobufList<BulkAccountV2OuterClass$AccessObject> protobufList = this.accessObjects_;
        if (!protobufList.isModifiable()) {
            this.accessObjects_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    private void setAccessObjects(int i, BulkAccountV2OuterClass$AccessObject accessObject) {
        accessObject.getClass();
        ensureAccessObjectsIsMutable();
        this.accessObjects_.set(i, accessObject);
    }

    private void addAccessObjects(BulkAccountV2OuterClass$AccessObject accessObject) {
        accessObject.getClass();
        ensureAccessObjectsIsMutable();
        this.accessObjects_.add(accessObject);
    }

    private void addAccessObjects(int i, BulkAccountV2OuterClass$AccessObject accessObject) {
        accessObject.getClass();
        ensureAccessObjectsIsMutable();
        this.accessObjects_.add(i, accessObject);
    }

    private void addAllAccessObjects(Iterable<? extends BulkAccountV2OuterClass$AccessObject> iterable) {
        ensureAccessObjectsIsMutable();
        AbstractMessageLite.addAll(iterable, this.accessObjects_);
    }

    private void removeAccessObjects(int i) {
        ensureAccessObjectsIsMutable();
        this.accessObjects_.remove(i);
    }

    private void clearAccessObjects() {
        this.accessObjects_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BulkAccountV2OuterClass$BulkAccountV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$BulkAccountV2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0001\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t\u0006\t\u0007\u001b", new Object[]{"trial_", "student_", "personalSubscription_", "teamSubscription_", "account_", "team_", "accessObjects_", BulkAccountV2OuterClass$AccessObject.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountV2OuterClass$BulkAccountV2> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$BulkAccountV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BulkAccountV2OuterClass$BulkAccountV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean hasTrial() {
        return this.trial_ != null;
    }

    public boolean hasStudent() {
        return this.student_ != null;
    }

    public boolean hasPersonalSubscription() {
        return this.personalSubscription_ != null;
    }

    public boolean hasTeamSubscription() {
        return this.teamSubscription_ != null;
    }

    public boolean hasAccount() {
        return this.account_ != null;
    }

    public boolean hasTeam() {
        return this.team_ != null;
    }
}
