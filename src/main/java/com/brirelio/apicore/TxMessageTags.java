package com.brirelio.apicore;

/**
 * Transaction message XML tags and values.
 *
 * This class contains all XML tags required for processing transactions
 * in the <ideaapi>lfxProcess</ideaapi> API. An example of this XML is
 * below:
 * <pre><code>
 * &lt;txMessage&gt;
 *   &lt;txBatch&gt;
 *     &lt;txHeader&gt;
 *       &lt;txDate&gt;20010516000000000000&lt;/txDate&gt;
 *       &lt;txTimeAlg&gt;normal&lt;/txTimeAlg&gt;
 *       &lt;txOperation&gt;new&lt;/txOperation&gt;
 *       &lt;txEvaluate&gt;true&lt;/txEvaluate&gt;
 *     &lt;/txHeader&gt;
 *     &lt;txContentFielded&gt;
 *       &lt;txMasterRecord&gt;
 *         &lt;txName&gt;Rate&lt;/txName&gt;
 *         &lt;txValue&gt;6.5&lt;/txValue&gt;
 *       &lt;/txMasterRecord&gt;
 *     &lt;/txContentFielded&gt;
 *   &lt;/txBatch&gt;
 * &lt;/txMessage&gt;
 * </code></pre>
 *
 */
public class TxMessageTags
{

    //------------------------------------------------------------------------
    //
    // Public Fields
    //
    //------------------------------------------------------------------------

    /**
     * Namespace shared with XML message.
     * This namespace is used when parsing messages for the <ideaapi>lfxProcess</ideaapi>
     * API.
     */
    public static final String TARGET_NAMESPACE =
        "http://www.brirelio.com/2001/LifeTime";

    /**
     * customerID : Describes the customerID to use.
     *
     * <pre>
     * &lt;xsd:element name="customerID" type="xsd:string" /&gt;
     * </pre>
     */
    public static final String CUSTOMERID = "customerID";

    /**
     * loader: Describes the loader for this Location.
     *
     * <p>Format is defined by schema:
     *
     * <pre>
     * &lt;xsd:element name="loader" type="LoaderType" /&gt;
     * &lt;xsd:simpleType name="LoaderType"&gt;
     *  &lt;xsd:restriction base="xsd:string"&gt;
     *      &lt;xsd:enumeration value="HVLoader" /&gt;
     *      &lt;xsd:enumeration value="TruckLog" /&gt;
     *      &lt;xsd:enumeration value="Driver" /&gt;
     *  &lt;/xsd:restriction&gt;
     * &lt;/xsd:simpleType&gt;
     * </pre>
     */
    public static final String LOADER = "loader";

    /**
     * customerPartition : Describes the partition to use.
     *
     * <pre>
     * &lt;xsd:element name="customerPartition" type="xsd:string" /&gt;
     * </pre>
     */
    public static final String CUSTOMERPARTITION = "customerPartition";

    /**
     * txName : The name of the field or fields to assign a new value.
     *
     * <pre>
     * &lt;xsd:element name="txName" type="xsd:string" /&gt;
     * </pre>
     */
    public static final String TXNAME = "txName";

    /**
     * txMessage : The root element of the Transaction Message.
     *
     * <pre>
     * &lt;xsd:element name="txMessage"&gt;
     * &lt;xsd:complexType&gt;
     *  ...
     * &lt;xsd:/complexType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TXMESSAGE = "txMessage";

    /**
     * txBatch : Each batch will be processed using the processing
     *           context and the operation of the batch. 
     *
     * <pre>
     * &lt;xsd:element name="txBatch" minOccurs="1" maxOccurs="unbounded"&gt;
     *
     *     &lt;xsd:complexType&gt;
     *         &lt;xsd:sequence&gt;
     *             &lt;xsd:element ref="txHeader"/&gt;
     *             &lt;xsd:element ref="txChronoField" minOccurs="0" maxOccurs="unbounded" /&gt;
     *             &lt;xsd:element ref="txMasterRecord" minOccurs="0" maxOccurs="unbounded" /&gt;
     *             &lt;xsd:element ref="txDetailRecord" minOccurs="0" maxOccurs="unbounded" /&gt;
     *             &lt;xsd:element ref="txContentFielded" minOccurs="0" maxOccurs="unbounded" /&gt;
     *         &lt;/xsd:sequence&gt;
     *     &lt;/xsd:complexType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TXBATCH = "txBatch";

    /**
     * txHeader : Contains the fields for the following ChronoFields when
     *            processing this batch.
     *
     * <pre>
     * &lt;xsd:element name="txHeader"&gt;
     *
     *    &lt;xsd:complexType&gt;
     *       &lt;xsd:sequence&gt;
     *           &lt;xsd:element ref="txEvaluate" minOccurs="1" maxOccurs="1" /&gt;
     *           &lt;xsd:element ref="txDate" minOccurs="1" maxOccurs="1" /&gt;
     *           &lt;xsd:element ref="txTimeAlg" minOccurs="1" maxOccurs="1" /&gt;
     *           &lt;xsd:element ref="txOperation" minOccurs="1" maxOccurs="1" /&gt;
     *       &lt;/xsd:sequence&gt;
     *    &lt;/xsd:complexType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TXHEADER = "txHeader";

    // Elements included in header
    /**
     * txDate: lfxDate representation of the ChronoField date.
     *
     * <pre>
     * &lt;xsd:element name="txDate" type="xsd:long" /&gt;
     * </pre>
     */
    public static final String TXHEADER_TXDATE = "txDate";

    /**
     * txTimeAlg: Should the date adjusted based on the current day's
     * operation.
     *
     * <pre>
     * &lt;xsd:element name="txTimeAlg"&gt;
     *  &lt;xsd:simpleType&gt;
     *      &lt;xsd:restriction base="xsd:string"&gt;
     *          &lt;xsd:enumeration value="normal" /&gt;
     *          &lt;xsd:enumeration value="corrective" /&gt;
     *          &lt;xsd:enumeration value="classic" /&gt;
     *      &lt;/xsd:restriction&gt;
     *  &lt;/xsd:simpleType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TXHEADER_TXTIMEALG = "txTimeAlg";

    /**
     * txOperation: The operation of the current transaction.
     *
     * <pre>
     * &lt;xsd:element name="txOperation"&gt;
     *  &lt;xsd:simpleType&gt;
     *      &lt;xsd:restriction base="xsd:string"&gt;
     *          &lt;xsd:enumeration value="new" /&gt;
     *          &lt;xsd:enumeration value="update" /&gt;
     *          &lt;xsd:enumeration value="delete" /&gt;
     *      &lt;/xsd:restriction&gt;
     *  &lt;/xsd:simpleType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TXHEADER_TXOPERATION = "txOperation";

    /**
     * txEvaluate: Whether the batch is evaluated.
     */
    public static final String TXHEADER_TXEVALUATE = "txEvaluate";

    /**
     * txContentFielded: The last element in the Transaction Batch where ChronoField
     *                   content is specified.
     *
     * <pre>
     * &lt;xsd:element name="txContentFielded"&gt;
     *  &lt;xsd:complexType&gt;
     *      &lt;xsd:sequence&gt;
     *          &lt;xsd:element ref="txMasterRecord" minOccurs="0" maxOccurs="unbounded" /&gt;
     *          &lt;xsd:element ref="txDetailRecord" minOccurs="0" maxOccurs="unbounded" /&gt;
     *      &lt;/xsd:sequence&gt;
     *  &lt;/xsd:complexType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TXCONTENTFIELDED = "txContentFielded";

    /**
     * txMasterRecord: Used when assigning a new value to a particular field or fields.
     *
     * <pre>
     * &lt;xsd:element name="txMasterRecord"&gt;
     * &lt;xsd:complexType&gt;
     * &lt;xsd:sequence&gt;
     *  &lt;xsd:element ref="txName" minOccurs="1" maxOccurs="unbounded" /&gt;
     *  &lt;xsd:element ref="txValue" minOccurs="1" maxOccurs="unbounded" /&gt;
     * &lt;/xsd:sequence&gt;
     * &lt;/xsd:complexType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TXMASTERRECORD = "txMasterRecord";

    /**
     * txDetailRecord: Detail record of the Transaction Batch.
     *
     * <pre>
     * &lt;xsd:element name="txDetailRecord"&gt;
     * &lt;xsd:complexType&gt;
     * &lt;xsd:any&gt;
     * &lt;/xsd:complexType&gt;
     * &lt;/xsd:element&gt;
     * </pre>
     */
    public static final String TXDETAILRECORD = "txDetailRecord";

    //
    // XML Values
    //

    // tx time algorithm

    /**
     * Normal Time - Process as soon as possible.
     *
     */
    public static final String TXTIMEALG_NORMAL = "normal";

    /**
     * Corrective - Move the transaction to be earliest in the register for
     * the CCON.
     *
     * <p>If there are any redundant transactions in the initial part of the
     * CCON due to classic processing that are not redundant under the new
     * transaction that they will be erased.
     *
     */
    public static final String TXTIMEALG_CORRECTIVE = "corrective";

    /**
     * Classic time - changes the transaction.
     *
     * <p>The date of the transaction is changed to be FIRST in the register. This
     * is the same treatment as a retro change request.
     *
     */
    public static final String TXTIMEALG_CLASSIC = "classic";

    // tx operation

    /**
     * New Transaction.
     *
     */
    public static final String TXOPERATION_NEW = "new";

    /**
     * Update Transaction.
     *
     */
    public static final String TXOPERATION_UPDATE = "update";

    /**
     * Delete Transaction.
     *
     */
    public static final String TXOPERATION_DELETE = "delete";

    /**
     * Global replace for null fields
     *
     */
    public static final String TXOPERATION_GLOBALUPDATE = "globalUpdate";
}
